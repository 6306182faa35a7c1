/*
 * SAX handler for an entities update response. It fills one EntitiesUpdate as end tags arrive,
 * taking serverInstanceId, revision and fullUpdate from element text and the items from a
 * CollectionHandler. Each item element is sent to HandlerFactoryImpl.createEntityHandler, and each
 * resulting persisted entity is wrapped in an EntitiesUpdateItem.
 */
package resto.xml.sax.impl;

import java.util.Collection;
import java.util.UUID;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.api.v3.dto.EntitiesUpdate;
import resto.server.api.v3.dto.EntitiesUpdateItem;
import resto.server.model.core.PersistedEntity;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.HandlerFactoryImpl;

/**
 * Парсер ответа EntitiesService.getEntitiesUpdate: элементы {@code items} - сущности в форме {@code <i cls="..." eid="...">}.
 */
public class EntitiesUpdateHandler extends Handler<EntitiesUpdate> {

    /**
     * Created up front and changed in place, so result returns the same object whether or not any
     * tag was seen.
     */
    private EntitiesUpdate result = new EntitiesUpdate();

    public EntitiesUpdateHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        if (qName.equals("items"))
            return new CollectionHandler<>(qName, HandlerFactoryImpl::createEntityHandler);
        return null;
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        switch (qName) {
            case "serverInstanceId":
                result.setServerInstanceId(getUuid());
                break;
            case "revision":
                result.setRevision(getInteger());
                break;
            case "fullUpdate":
                result.setFullUpdate(getBoolean());
                break;
            case "items":
                // The order of the items is kept, because the stream maps each entity to an item
                // and collects the results into a list.
                result.setItems(((Collection<PersistedEntity>) childValue).stream()
                        .map(EntitiesUpdateItem::new)
                        .collect(Collectors.toList()));
                break;
        }
    }

    @Override
    public EntitiesUpdate result() {
        return result;
    }
}
