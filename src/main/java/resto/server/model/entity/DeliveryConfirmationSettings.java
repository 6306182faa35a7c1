/*
 * Persisted delivery confirmation settings: toggles, counts, an optional sum limit and forbidden
 * product categories, all changed through Lombok accessors.
 */
package resto.server.model.entity;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

@Getter
@Setter
public class DeliveryConfirmationSettings extends PersistedEntity<DeliveryConfirmationSettings> {

    /**
     * Lombok strips the "is" prefix of a boolean field, so the accessors are isConfirmationEnabled
     * and setConfirmationEnabled.
     */
    private boolean isConfirmationEnabled;

    private long confirmAllowedIntervalInMinutes;

    private boolean confirmExternalOrdersAutomatically;

    private long confirmPaidOrdersCountNeeded;

    @Nullable
    private DeliveryConfirmationAddressComparsionMode addressComparsionMode;

    private boolean sumLimitation;

    private BigDecimal sumLimit;

    private boolean forbidForCustomerInBlackList;

    private boolean forbidByDishCategory;

    private boolean forbidForCityPhone;

    /**
     * Starts as an immutable empty list, so replace it through the setter; adding to it throws
     * UnsupportedOperationException.
     */
    @NotNull
    private List<Guid<ProductCategory>> forbiddenCategories = Collections.emptyList();

    public DeliveryConfirmationSettings(@NotNull UUID id) {
        super(Guid.of(id, DeliveryConfirmationSettings.class));
        // A fresh instance reads a zero sumLimit, while sumLimitation stays false until it is set.
        this.sumLimit = BigDecimal.ZERO;
    }
}
