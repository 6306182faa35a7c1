/*
 * Persisted settings for auto-assigning deliveries to terminals: a flag for external deliveries
 * and the action to take on a validation rejection.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

@Getter
@Setter
public class AutoAssignDeliveryTerminalSettings extends PersistedEntity<AutoAssignDeliveryTerminalSettings> {
    private boolean autoAssignExternalDeliveries;

    /**
     * Starts as REJECT, so a newly built object has a non-null action even if the setter is never
     * called.
     */
    @NotNull
    private ActionOnValidationRejection actionOnValidationRejection = ActionOnValidationRejection.REJECT;

    public AutoAssignDeliveryTerminalSettings(@NotNull UUID id) {
        super(Guid.of(id, AutoAssignDeliveryTerminalSettings.class));
    }

    /**
     * Rejects null explicitly so that the non-null default can never be cleared.
     */
    public void setActionOnValidationRejection(@NotNull ActionOnValidationRejection actionOnValidationRejection) {
        if (actionOnValidationRejection == null) {
            throw new NullPointerException("actionOnValidationRejection is marked non-null but is null");
        }
        this.actionOnValidationRejection = actionOnValidationRejection;
    }
}
