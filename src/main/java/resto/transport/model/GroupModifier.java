/*
 * Group modifier settings with amount limits, flags and nested simple modifiers, filled only
 * through setters.
 */
package resto.transport.model;

import java.util.List;
import java.util.UUID;

public class GroupModifier {

    private UUID modifierId;

    /**
     * minAmount, maxAmount, defaultAmount and freeOfChargeAmount are independent ints that default
     * to 0. No setter checks that the default lies between min and max, or that the free amount
     * stays within them.
     */
    private int minAmount;

    private int maxAmount;

    private int defaultAmount;

    private boolean required;

    private boolean hideIfDefaultAmount;

    private boolean splittable;

    private int freeOfChargeAmount;

    /**
     * Only a flag; the child list is not inspected when this is set.
     */
    private boolean childModifiersHaveMinMaxRestrictions;

    /**
     * Stored by reference as passed, so null stays null, unlike Product's modifier lists, which
     * start empty.
     */
    private List<SimpleModifier> childModifiers;

    public void setModifierId(UUID modifierId) {
        this.modifierId = modifierId;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setDefaultAmount(int defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setHideIfDefaultAmount(boolean hideIfDefaultAmount) {
        this.hideIfDefaultAmount = hideIfDefaultAmount;
    }

    public void setSplittable(boolean splittable) {
        this.splittable = splittable;
    }

    public void setFreeOfChargeAmount(int freeOfChargeAmount) {
        this.freeOfChargeAmount = freeOfChargeAmount;
    }

    public void setChildModifiersHaveMinMaxRestrictions(boolean childModifiersHaveMinMaxRestrictions) {
        this.childModifiersHaveMinMaxRestrictions = childModifiersHaveMinMaxRestrictions;
    }

    public void setChildModifiers(List<SimpleModifier> childModifiers) {
        this.childModifiers = childModifiers;
    }
}
