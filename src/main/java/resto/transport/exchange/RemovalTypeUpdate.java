/*
 * Sends the list of removal types as an UPDATE_REMOVAL_TYPES message with revision, timestamp and
 * CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.RemovalType;

public class RemovalTypeUpdate extends CrmIdRmsMessage {
    private List<RemovalType> removalTypes;

    public RemovalTypeUpdate(List<RemovalType> removalTypes, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_REMOVAL_TYPES, revision, timestamp, crmId);

        this.removalTypes = removalTypes;
    }

    @Override
    public String toString() {
        // Summarises by count, e.g. {RemovalType[0], revision=1} for an empty list. A null list
        // throws NullPointerException instead.
        return String.format("{RemovalType[%d], revision=%d}", removalTypes.size(), getRevision());
    }

    public List<RemovalType> getRemovalTypes() {
        return removalTypes;
    }
}
