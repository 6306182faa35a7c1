/*
 * Carries street infos as an UPDATE_STREETS message, passing revision, timestamp and crmId to the
 * superclass and keeping the list reference.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.StreetInfo;

public class StreetsUpdate extends CrmIdRmsMessage {
    private List<StreetInfo> streets;

    /**
     * Revision is a long here, where the other update messages take an int.
     */
    public StreetsUpdate(List<StreetInfo> streets, long revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_STREETS, revision, timestamp, crmId);

        this.streets = streets;
    }

    @Override
    public String toString() {
        // Prints the count only, for example {StreetInfo[0], revision=5} for an empty list.
        return String.format("{StreetInfo[%d], revision=%d}", streets.size(), getRevision());
    }

    public List<StreetInfo> getStreets() {
        return streets;
    }
}
