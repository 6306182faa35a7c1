/*
 * Wraps one corporation as an UPDATE_CORPORATION message, alongside the revision, timestamp and
 * CRM id that the constructor hands to CrmIdRmsMessage.
 */
package resto.transport.exchange;

import resto.transport.model.Corporation;

public class CorporationUpdate extends CrmIdRmsMessage {

    private Corporation corporation;

    public CorporationUpdate(Corporation corporation, int revision, long timestampMillis, String crmId) {
        super(RmsMessageType.UPDATE_CORPORATION, revision, timestampMillis, crmId);
        this.corporation = corporation;
    }

    public Corporation getCorporation() {
        return this.corporation;
    }
}
