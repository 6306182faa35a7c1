/*
 * Wraps one IikoCard51Settings object in an UPDATE_IIKO_CARD_51_SETTINGS message with revision,
 * timestamp and CRM id.
 */
package resto.transport.exchange;

import resto.transport.model.IikoCard51Settings;

public class IikoCard51SettingsUpdate extends CrmIdRmsMessage {
    private IikoCard51Settings iikoCard51Settings;

    /**
     * The settings reference is kept as passed, with no null check.
     */
    public IikoCard51SettingsUpdate(IikoCard51Settings iikoCard51Settings, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_IIKO_CARD_51_SETTINGS, revision, timestamp, crmId);

        this.iikoCard51Settings = iikoCard51Settings;
    }

    public IikoCard51Settings getIikoCard51Settings() {
        return iikoCard51Settings;
    }
}
