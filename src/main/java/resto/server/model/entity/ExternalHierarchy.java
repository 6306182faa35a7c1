/*
 * Persisted entity holding the nodes of one hierarchy as a flat list of groups and products (the
 * wildcard admits either), keyed by a Guid typed to this class; the list is null until set.
 */
package resto.server.model.entity;

import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

/**
 * Внешняя иерархия номенклатуры (меню для внешних систем).
 */
@Getter
@Setter
public class ExternalHierarchy extends PersistedEntity<ExternalHierarchy> {

    private List<ExternalHierarchyTreeEntity<?>> hierarchy;

    public ExternalHierarchy(@NotNull UUID id) {
        super(Guid.of(id, ExternalHierarchy.class));
    }
}
