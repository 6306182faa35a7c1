/*
 * Wraps one cafe setup as an UPDATE_CAFE_SETUP message, while the revision, timestamp and CRM id
 * passed in are kept by the superclasses.
 */
package resto.transport.exchange;

import resto.transport.model.CafeSetup;

public class CafeSetupUpdate extends CrmIdRmsMessage {
    private CafeSetup cafeSetup;

    public CafeSetupUpdate(CafeSetup cafeSetup, int revision, long timestampMillis, String crmId) {
        super(RmsMessageType.UPDATE_CAFE_SETUP, revision, timestampMillis, crmId);
        this.cafeSetup = cafeSetup;
    }

    public CafeSetup getCafeSetup() {
        return cafeSetup;
    }
}
