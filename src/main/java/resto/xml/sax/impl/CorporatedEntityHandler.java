/*
 * Base handler for CorporatedEntity subtypes that adds a parent reference to persisted-entity
 * parsing. The parent element is parsed by a GuidHandler typed from the element's cls and eid and
 * stored when it closes. createPersistedEntity asks the subclass to build the entity from the id,
 * then sets that parent on it.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.CorporatedEntity;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

/**
 * Базовый обработчик для наследников {@link CorporatedEntity}.
 */
public abstract class CorporatedEntityHandler<E extends CorporatedEntity> extends PersistedEntityHandler<E> {
    
    /**
     * Null when no parent element appears, and set on the entity as null in that case.
     */
    private Guid<? extends CorporatedEntity> parent;
    
    CorporatedEntityHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        if (qName.equals("parent"))
            return new GuidHandler<>(qName, cls, eid);
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        if (qName.equals("parent"))
            parent = (Guid<? extends CorporatedEntity>) childValue;
    }

    @Override
    protected E createPersistedEntity(UUID id) {
        E result = createCorporatedEntity(id);
        // Applied after construction, so subclasses need not handle the parent themselves; the
        // field must already hold its value when this runs.
        result.setParent(parent);
        return result;
    }

    /**
     * Implementations only construct the entity from the id; the parent is applied afterwards by
     * createPersistedEntity.
     */
    protected abstract E createCorporatedEntity(UUID id);
}
