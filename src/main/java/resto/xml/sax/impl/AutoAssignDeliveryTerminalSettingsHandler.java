/*
 * Reads delivery-terminal auto-assignment settings as a persisted entity: a boolean flag and an
 * ActionOnValidationRejection value. handleEndElement captures both, and createPersistedEntity
 * copies them onto a new entity built with the id that PersistedEntityHandler supplies.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.ActionOnValidationRejection;
import resto.server.model.entity.AutoAssignDeliveryTerminalSettings;

public class AutoAssignDeliveryTerminalSettingsHandler extends PersistedEntityHandler<AutoAssignDeliveryTerminalSettings> {

    private boolean autoAssignExternalDeliveries;
    /**
     * Null if the actionOnValidationRejection element is absent, and passed on as null in that
     * case.
     */
    private ActionOnValidationRejection actionOnValidationRejection;

    public AutoAssignDeliveryTerminalSettingsHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "autoAssignExternalDeliveries":
                autoAssignExternalDeliveries = getBoolean();
                break;
            case "actionOnValidationRejection":
                // Enum.valueOf accepts only the exact, case-sensitive constant name. Any other
                // text throws IllegalArgumentException out of handleEndElement.
                actionOnValidationRejection = ActionOnValidationRejection.valueOf(getString());
                break;
        }
    }

    @Override
    public AutoAssignDeliveryTerminalSettings createPersistedEntity(UUID id) {
        AutoAssignDeliveryTerminalSettings result = new AutoAssignDeliveryTerminalSettings(id);
        result.setAutoAssignExternalDeliveries(autoAssignExternalDeliveries);
        result.setActionOnValidationRejection(actionOnValidationRejection);
        return result;
    }
}
