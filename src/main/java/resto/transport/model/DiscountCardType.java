/*
 * Discount card type entity with id and revision from Entity, holding flags, amounts and
 * applicability lists that are only written through setters. Every field is independent, and no
 * setter checks one field against another.
 */
package resto.transport.model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

public class DiscountCardType extends Entity {

    /**
     * Written through setDeleted.
     */
    private boolean isDeleted;

    private boolean activated;

    private boolean applyOnlyInPeriod;

    private String name;

    /**
     * percent and sum are separate BigDecimal fields. Both stay null until set, and nothing here
     * links either of them to mode.
     */
    private BigDecimal percent;

    private boolean categorisedDiscount;

    private String comment;

    private boolean canBeAppliedSelectively;

    private BigDecimal minOrderSum;

    /**
     * A plain int with no range check; its meaning is not defined in this class.
     */
    private int mode;

    private BigDecimal sum;

    private boolean canApplyByCardNumber;

    private boolean manual;

    private boolean card;

    private boolean automatic;

    /**
     * Stored by reference, so later changes to the passed list appear in this entity; null is
     * accepted.
     */
    private List<ProductCategoryDiscount> productCategoryDiscounts;

    /**
     * A Set, so a department string can appear at most once, with equality decided by
     * String.equals.
     */
    private Set<String> departments;

    private boolean applyBeforeExcludedVat;

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setApplyOnlyInPeriod(boolean applyOnlyInPeriod) {
        this.applyOnlyInPeriod = applyOnlyInPeriod;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public void setCategorisedDiscount(boolean categorisedDiscount) {
        this.categorisedDiscount = categorisedDiscount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCanBeAppliedSelectively(boolean canBeAppliedSelectively) {
        this.canBeAppliedSelectively = canBeAppliedSelectively;
    }

    public void setMinOrderSum(BigDecimal minOrderSum) {
        this.minOrderSum = minOrderSum;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public void setCanApplyByCardNumber(boolean canApplyByCardNumber) {
        this.canApplyByCardNumber = canApplyByCardNumber;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public void setProductCategoryDiscounts(List<ProductCategoryDiscount> productCategoryDiscounts) {
        this.productCategoryDiscounts = productCategoryDiscounts;
    }

    public void setDepartments(Set<String> departments) {
        this.departments = departments;
    }

    public void setApplyBeforeExcludedVat(boolean applyBeforeExcludedVat) {
        this.applyBeforeExcludedVat = applyBeforeExcludedVat;
    }
}
