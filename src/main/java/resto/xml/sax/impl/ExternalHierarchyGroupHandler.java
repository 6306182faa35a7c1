/*
 * Creates an ExternalHierarchyGroup for the id supplied by the parent handler. Its constructor
 * takes only a tag and no eid.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.entity.ExternalHierarchyGroup;

public class ExternalHierarchyGroupHandler extends ExternalHierarchyEntityHandler<ExternalHierarchyGroup> {

    public ExternalHierarchyGroupHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected ExternalHierarchyGroup createExternalHierarchyTreeEntity(UUID id) {
        // The returned group gets no further fields here.
        return new ExternalHierarchyGroup(id);
    }
}
