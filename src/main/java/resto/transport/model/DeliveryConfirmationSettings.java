/*
 * Delivery confirmation settings entity that inherits id and revision from Entity. It only stores
 * the values passed to its setters and applies no rule among them.
 */
package resto.transport.model;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class DeliveryConfirmationSettings extends Entity {

    private boolean confirmationEnabled;

    /**
     * Counts and intervals are longs that default to 0 until set, and negative values are not
     * rejected.
     */
    private long confirmAllowedIntervalInMinutes;

    private boolean confirmExternalOrdersAutomatically;

    private long confirmPaidOrdersCountNeeded;

    /**
     * Boxed so that it can be null, which the primitive defaults elsewhere in the class cannot
     * represent.
     */
    @Nullable
    private Integer addressComparsionMode;

    private boolean sumLimitation;

    /**
     * Stored independently of sumLimitation, so setting one never changes the other; sumLimit
     * stays null until set.
     */
    private BigDecimal sumLimit;

    private boolean forbidForCustomerInBlackList;

    private boolean forbidByDishCategory;

    private boolean forbidForCityPhone;

    /**
     * Kept by reference, so later changes to the passed list are visible here; null is accepted.
     */
    private List<UUID> forbiddenCategories;

    public void setConfirmationEnabled(boolean confirmationEnabled) {
        this.confirmationEnabled = confirmationEnabled;
    }

    public void setConfirmAllowedIntervalInMinutes(long confirmAllowedIntervalInMinutes) {
        this.confirmAllowedIntervalInMinutes = confirmAllowedIntervalInMinutes;
    }

    public void setConfirmExternalOrdersAutomatically(boolean confirmExternalOrdersAutomatically) {
        this.confirmExternalOrdersAutomatically = confirmExternalOrdersAutomatically;
    }

    public void setConfirmPaidOrdersCountNeeded(long confirmPaidOrdersCountNeeded) {
        this.confirmPaidOrdersCountNeeded = confirmPaidOrdersCountNeeded;
    }

    public void setAddressComparsionMode(@Nullable Integer addressComparsionMode) {
        this.addressComparsionMode = addressComparsionMode;
    }

    public void setSumLimitation(boolean sumLimitation) {
        this.sumLimitation = sumLimitation;
    }

    public void setSumLimit(BigDecimal sumLimit) {
        this.sumLimit = sumLimit;
    }

    public void setForbidForCustomerInBlackList(boolean forbidForCustomerInBlackList) {
        this.forbidForCustomerInBlackList = forbidForCustomerInBlackList;
    }

    public void setForbidByDishCategory(boolean forbidByDishCategory) {
        this.forbidByDishCategory = forbidByDishCategory;
    }

    public void setForbidForCityPhone(boolean forbidForCityPhone) {
        this.forbidForCityPhone = forbidForCityPhone;
    }

    public void setForbiddenCategories(List<UUID> forbiddenCategories) {
        this.forbiddenCategories = forbiddenCategories;
    }
}
