/*
 * Mutable request body pairing delivery restrictions with auto-assign terminal settings, sent
 * through updateDeliveryRestrictions.
 */
package resto.server.api.v3.dto;

import resto.server.model.entity.AutoAssignDeliveryTerminalSettings;
import resto.server.model.entity.DeliveryRestrictions;

public class UpdateDeliveryRestrictionsRequest {
    private DeliveryRestrictions deliveryRestrictions;
    private AutoAssignDeliveryTerminalSettings autoAssignSettings;

    public DeliveryRestrictions getDeliveryRestrictions() {
        return deliveryRestrictions;
    }

    public AutoAssignDeliveryTerminalSettings getAutoAssignSettings() {
        return autoAssignSettings;
    }

    /**
     * There is no constructor argument and neither setter checks for null, so a request sent
     * without both setters has null fields.
     */
    public void setDeliveryRestrictions(DeliveryRestrictions deliveryRestrictions) {
        this.deliveryRestrictions = deliveryRestrictions;
    }

    public void setAutoAssignSettings(AutoAssignDeliveryTerminalSettings autoAssignSettings) {
        this.autoAssignSettings = autoAssignSettings;
    }
}
