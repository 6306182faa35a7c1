/*
 * Builds IikoCard51Settings, adding a map of marketing campaigns keyed by UUID to the
 * PersistedEntityHandler fields. The marketingCampaigns element is handed to
 * IikoCard51MarketingCampaignsHandler, and its finished map is stored when the element closes.
 * createPersistedEntity attaches that map to the new settings for the given id.
 */
package resto.xml.sax.impl;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.IikoCard51MarketingCampaign;
import resto.server.model.entity.IikoCard51Settings;
import resto.xml.sax.Handler;

public class IikoCard51SettingsHandler extends PersistedEntityHandler<IikoCard51Settings> {

    /**
     * Stays null if no marketingCampaigns element appears, and null is then passed to
     * setMarketingCampaigns.
     */
    private Map<UUID, List<IikoCard51MarketingCampaign>> marketingCampaigns;

    public IikoCard51SettingsHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        if (tag.equals("marketingCampaigns")) {
            // A new map handler is made for each occurrence, so each one starts from an empty map.
            return new IikoCard51MarketingCampaignsHandler(tag);
        }
        return super.createChildHandler(tag, cls, eid);
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        if (tag.equals("marketingCampaigns")) {
            marketingCampaigns = (Map<UUID, List<IikoCard51MarketingCampaign>>) childValue;
        }
    }

    @Override
    protected IikoCard51Settings createPersistedEntity(UUID id) {
        IikoCard51Settings result = new IikoCard51Settings(id);
        result.setMarketingCampaigns(marketingCampaigns);
        return result;
    }
}
