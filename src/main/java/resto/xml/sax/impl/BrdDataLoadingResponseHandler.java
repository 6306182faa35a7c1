/*
 * Parses a data-loading response, keeping the streets revision and the list of streets and
 * skipping customers. Streets are read by a CollectionHandler that creates a StreetHandler for
 * each item. result() copies the list and the revision into a new BrdDataLoadingResponse.
 */
package resto.xml.sax.impl;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.BrdDataLoadingResponse;
import resto.server.model.entity.Street;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.Handler;

public class BrdDataLoadingResponseHandler extends Handler<BrdDataLoadingResponse> {

    /**
     * Boxed, so it stays null when streetsLocalRevision is absent instead of reading as 0.
     */
    private Long streetsLocalRevision;
    /**
     * Starts as an empty list, so a response with no streets element still gives the result a
     * list.
     */
    private List<Street> streets = Collections.emptyList();

    public BrdDataLoadingResponseHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "customers":
                // customers has no case in handleEndElement, so its content reaches no field.
                return new EmptyHandler(qName); // Пропускается

            case "streets":
                return new CollectionHandler<>(qName, StreetHandler::new);

            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "streetsLocalRevision":
                streetsLocalRevision = getLong();
                break;

            case "streets":
                // The cast is unchecked; item types are not verified when the list is stored.
                streets = (List<Street>) childValue;
                break;
        }
    }

    @Override
    public BrdDataLoadingResponse result() {
        BrdDataLoadingResponse result = new BrdDataLoadingResponse();
        result.setStreetsLocalRevision(streetsLocalRevision);
        result.setStreets(streets);
        return result;
    }
}
