/*
 * Hierarchy node that adds nothing but a Guid typed to this class, which is what lets parentId
 * point only at groups.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class ExternalHierarchyGroup extends ExternalHierarchyTreeEntity<ExternalHierarchyGroup> {
    public ExternalHierarchyGroup(@NotNull UUID id) {
        super(Guid.of(id, ExternalHierarchyGroup.class));
    }
}
