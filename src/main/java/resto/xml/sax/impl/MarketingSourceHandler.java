/*
 * Builds a MarketingSource from a name string and a list of attached source strings, on top of
 * what PersistedEntityHandler collects. The list comes from a CollectionHandler whose items are
 * parsed by StringHandler. createPersistedEntity passes id and name to the constructor and then
 * sets the list.
 */
package resto.xml.sax.impl;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.MarketingSource;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.StringHandler;

public class MarketingSourceHandler extends PersistedEntityHandler<MarketingSource> {

    private String name;
    private List<String> attachedSources;

    public MarketingSourceHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        if (tag.equals("attachedSources")) {
            // Each item inside attachedSources becomes one string, and the finished list arrives
            // as childValue when attachedSources closes.
            return new CollectionHandler<String>(tag, StringHandler::new);
        } else {
            return super.createChildHandler(tag, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        switch (tag) {
            case "name":
                // name is read as plain text with getString(), not through
                // LocalizableValueHandler.
                name = getString();
                break;
            case "attachedSources":
                attachedSources = (List<String>) childValue;
                break;
        }
    }

    @Override
    protected MarketingSource createPersistedEntity(UUID id) {
        MarketingSource result = new MarketingSource(id, name);
        result.setAttachedSources(attachedSources);
        return result;
    }
}
