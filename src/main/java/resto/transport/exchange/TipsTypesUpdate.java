/*
 * Carries tips types as an UPDATE_TIPS_TYPES message, with revision, timestamp and crmId passed to
 * the superclass.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.TipsType;

public class TipsTypesUpdate extends CrmIdRmsMessage {
    private List<TipsType> tipsTypes;

    public TipsTypesUpdate(List<TipsType> tipsTypes, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_TIPS_TYPES, revision, timestamp, crmId);

        this.tipsTypes = tipsTypes;
    }

    @Override
    public String toString() {
        // Prints only the count and the revision, so the output length does not grow with the
        // list.
        return String.format("{TipsType[%d], revision=%d}", tipsTypes.size(), getRevision());
    }

    public List<TipsType> getTipsTypes() {
        return tipsTypes;
    }
}
