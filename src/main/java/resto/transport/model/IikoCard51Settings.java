/*
 * Entity holding a map from UUID keys to lists of marketing campaigns, stored by reference through
 * its single setter.
 */
package resto.transport.model;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IikoCard51Settings extends Entity {

    private Map<UUID, List<IikoCard51MarketingCampaign>> marketingCampaigns;

    public void setMarketingCampaigns(Map<UUID, List<IikoCard51MarketingCampaign>> marketingCampaigns) {
        this.marketingCampaigns = marketingCampaigns;
    }
}
