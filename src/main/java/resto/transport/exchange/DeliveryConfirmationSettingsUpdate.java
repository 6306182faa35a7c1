/*
 * Wraps delivery confirmation settings as an UPDATE_DELIVERY_CONFIRMATION_SETTINGS message;
 * revision, timestamp and CRM id go to the superclasses through CrmIdRmsMessage.
 */
package resto.transport.exchange;

import resto.transport.model.DeliveryConfirmationSettings;

public class DeliveryConfirmationSettingsUpdate extends CrmIdRmsMessage {
    private DeliveryConfirmationSettings deliveryConfirmationSettings;

    public DeliveryConfirmationSettingsUpdate(DeliveryConfirmationSettings deliveryConfirmationSettings, int revision, long timestampMillis, String crmId) {
        // The int revision widens to the long that CrmIdRmsMessage expects, so any int value
        // passes through unchanged.
        super(RmsMessageType.UPDATE_DELIVERY_CONFIRMATION_SETTINGS, revision, timestampMillis, crmId);
        this.deliveryConfirmationSettings = deliveryConfirmationSettings;
    }

    public DeliveryConfirmationSettings getDeliveryConfirmationSettings() {
        return deliveryConfirmationSettings;
    }
}
