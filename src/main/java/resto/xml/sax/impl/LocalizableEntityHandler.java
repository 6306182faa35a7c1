/*
 * Base for entities with a localizable name. It routes the name element to a
 * LocalizableValueHandler, keeps the parsed value, and turns the createPersistedEntity hook into
 * createLocalizableEntity, which receives both the id and that name. A subclass that overrides
 * createChildHandler or handleEndElement without calling super loses the name.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;
import resto.xml.sax.Handler;

public abstract class LocalizableEntityHandler<E extends LocalizableEntity> extends PersistedEntityHandler<E> {

    private LocalizableValue name;

    protected LocalizableEntityHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        if (tag.equals("name")) {
            return new LocalizableValueHandler(tag);
        } else {
            return super.createChildHandler(tag, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        if (tag.equals("name")) {
            name = (LocalizableValue) childValue;
        }
    }

    @Override
    protected E createPersistedEntity(UUID id) {
        return createLocalizableEntity(id, name);
    }

    /**
     * name is null here if the element had no name child.
     */
    protected abstract E createLocalizableEntity(UUID id, LocalizableValue name);
}
