/*
 * Reads an external hierarchy entity. A hierarchy child element is parsed by a CollectionHandler
 * whose items come from the general handler factory. The collected value is kept when that element
 * closes, and createPersistedEntity attaches it to the new ExternalHierarchy. All other children
 * use the inherited handling.
 */
package resto.xml.sax.impl;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.ExternalHierarchy;
import resto.server.model.entity.ExternalHierarchyTreeEntity;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.HandlerFactoryImpl;

public class ExternalHierarchyHandler extends PersistedEntityHandler<ExternalHierarchy> {

    /**
     * Remains null if no hierarchy element closes before the entity is built, so setHierarchy then
     * receives null.
     */
    private List<ExternalHierarchyTreeEntity<?>> hierarchy;

    public ExternalHierarchyHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        if (qName.equals("hierarchy"))
            return new CollectionHandler<>(qName, HandlerFactoryImpl::createHandler);
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // Calling super first keeps the inherited end-of-element handling for every tag, including
        // hierarchy.
        super.handleEndElement(qName, childValue);
        // Unchecked cast: the child value is taken to be the list the CollectionHandler produced.
        if (qName.equals("hierarchy"))
            hierarchy = (List<ExternalHierarchyTreeEntity<?>>) childValue;
    }

    @Override
    protected ExternalHierarchy createPersistedEntity(UUID id) {
        ExternalHierarchy result = new ExternalHierarchy(id);
        result.setHierarchy(hierarchy);
        return result;
    }
}
