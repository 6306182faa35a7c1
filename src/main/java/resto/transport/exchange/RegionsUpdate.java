/*
 * Sends the list of delivery regions as an UPDATE_REGIONS message with revision, timestamp and CRM
 * id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.RegionInfo;

public class RegionsUpdate extends CrmIdRmsMessage {
    private List<RegionInfo> regions;

    public RegionsUpdate(List<RegionInfo> regions, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_REGIONS, revision, timestamp, crmId);

        this.regions = regions;
    }

    @Override
    public String toString() {
        // E.g. eight regions at revision 6 give {RegionInfo[8], revision=6}. A null list throws
        // NullPointerException.
        return String.format("{RegionInfo[%d], revision=%d}", regions.size(), getRevision());
    }

    public List<RegionInfo> getRegions() {
        return regions;
    }
}
