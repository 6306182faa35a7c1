/*
 * Sends the list of marketing sources as an UPDATE_MARKETING_SOURCE message carrying revision,
 * timestamp and CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.MarketingSource;

public class MarketingSourceUpdate extends CrmIdRmsMessage {
    private List<MarketingSource> marketingSources;

    public MarketingSourceUpdate(List<MarketingSource> marketingSources, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_MARKETING_SOURCE, revision, timestamp, crmId);

        this.marketingSources = marketingSources;
    }

    @Override
    public String toString() {
        // Logs the count, not the items. E.g. two sources at revision 4 give {MarketingSource[2],
        // revision=4}. A null list throws NullPointerException.
        return String.format("{MarketingSource[%d], revision=%d}", marketingSources.size(), getRevision());
    }

    public List<MarketingSource> getMarketingSources() {
        return marketingSources;
    }
}
