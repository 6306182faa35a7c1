/*
 * Persisted cafe configuration: whether the tax is included in dish prices, an optional link to
 * the delivery settings, and a required country phone code.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

@Getter
@Setter
public class CafeSetup extends PersistedEntity<CafeSetup> {
    private boolean includeNdsInDishPrice;

    /**
     * Holds only the typed id of the DeliverySettings entity. Null means no link is set.
     */
    @Nullable
    private Guid<DeliverySettings> deliverySettings;

    @NotNull
    private String countryPhoneCode;

    public CafeSetup(@NotNull UUID id, @NotNull String countryPhoneCode) {
        super(Guid.of(id, CafeSetup.class));
        this.countryPhoneCode = countryPhoneCode;
    }

    /**
     * Replaces the Lombok setter so that a null phone code throws NullPointerException.
     */
    public void setCountryPhoneCode(@NotNull String countryPhoneCode) {
        if (countryPhoneCode == null) {
            throw new NullPointerException("countryPhoneCode is marked non-null but is null");
        }
        this.countryPhoneCode = countryPhoneCode;
    }
}
