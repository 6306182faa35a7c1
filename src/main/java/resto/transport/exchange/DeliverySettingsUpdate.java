/*
 * Wraps a single DeliverySettings object in an UPDATE_DELIVERY_SETTINGS message that also carries
 * revision, timestamp and CRM id.
 */
package resto.transport.exchange;

import resto.transport.model.DeliverySettings;

public class DeliverySettingsUpdate extends CrmIdRmsMessage {
    private DeliverySettings deliverySettings;

    /**
     * Stores the settings reference as given. Null is not rejected.
     */
    public DeliverySettingsUpdate(DeliverySettings deliverySettings, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_DELIVERY_SETTINGS, revision, timestamp, crmId);

        this.deliverySettings = deliverySettings;
    }

    public DeliverySettings getDeliverySettings() {
        return deliverySettings;
    }
}
