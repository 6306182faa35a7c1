/*
 * Builds an entity from SAX events. The constructor turns the eid string into a UUID, and each
 * closing revision element stores its integer value. result() then asks the subclass to create the
 * entity for that id and sets the stored revision on it.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Entity;
import resto.xml.sax.Handler;

/**
 * Базовый обработчик сущностей: идентификатор берётся из атрибута {@code eid}, ревизия - из элемента {@code revision}.
 */
public abstract class EntityHandler<E extends Entity> extends Handler<E> {

    @NotNull
    private final UUID id;
    /**
     * Stays 0 if no revision element closes before result() is called. A later revision element
     * overwrites an earlier one.
     */
    private int revision;

    protected EntityHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag);
        // A malformed eid makes UUID.fromString throw IllegalArgumentException rather than
        // SAXException.
        this.id = UUID.fromString(eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        if (qName.equals("revision")) {
            revision = getInteger();
        }
    }

    /**
     * Subclass hook that receives the UUID parsed from eid. Revision is applied afterwards by
     * result().
     */
    protected abstract E createEntity(UUID id);

    @Override
    public E result() {
        E result = createEntity(id);
        result.setRevision(revision);
        return result;
    }
}
