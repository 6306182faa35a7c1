/*
 * Reads a map from UUID to a list of marketing campaigns, written as alternating k and v elements.
 * Each k element stores its UUID in key. The following v element, parsed by a CollectionHandler of
 * IikoCard51MarketingCampaignHandler items, is put into the map under that key.
 */
package resto.xml.sax.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.IikoCard51MarketingCampaign;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;

public class IikoCard51MarketingCampaignsHandler extends Handler<Map<UUID, List<IikoCard51MarketingCampaign>>> {

    private Map<UUID, List<IikoCard51MarketingCampaign>> result = new HashMap<>();
    /**
     * Holds the latest k value until a v element uses it, so each k must come before its v.
     */
    private UUID key;

    IikoCard51MarketingCampaignsHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        if (tag.equals("v")) {
            return new CollectionHandler<>(tag, IikoCard51MarketingCampaignHandler::new);
        }
        return super.createChildHandler(tag, cls, eid);
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        switch (tag) {
            case "k":
                key = getUuid();
                break;
            case "v":
                // For k=A, v=[c1,c2], k=B, v=[c3] the map becomes {A=[c1,c2], B=[c3]}; a repeated
                // key replaces the earlier list.
                result.put(key, (List<IikoCard51MarketingCampaign>) childValue);
                break;
        }
    }

    @Override
    public Map<UUID, List<IikoCard51MarketingCampaign>> result() {
        return result;
    }
}
