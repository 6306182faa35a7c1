/*
 * Base for payment types, generic over the concrete subtype so the inherited id is typed to it. It
 * keeps the payment group and processing type given at construction, flags for printing a cheque,
 * for combining and for external creation, and an optional comment, code and department set.
 * Subclasses supply the typed Guid; the constructor passes id and name up and stores the two
 * enums, leaving the other fields false or null. Setters replace single fields, and only
 * setPaymentGroup checks for null.
 */
package resto.server.model.entity;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public abstract class PaymentType<E extends PaymentType> extends LocalizableEntity<E> {

    private boolean printCheque;
    private boolean combinable;

    @NotNull
    private PaymentGroup paymentGroup;

    @Nullable
    private String comment;

    /**
     * Null and an empty set are different stored values; the getter returns whatever was stored.
     */
    @Nullable
    private Set<Guid<Department>> departments;

    /**
     * true - из SmartDesk платежи такого типа можно создавать только в режиме внешней обработки
     */
    private boolean canBeCreatedExternallyFromBiz;

    /**
     * Уникальный код метода внешней оплаты. Для внутренних оплат задавать код бессмысленно.
     */
    @Nullable
    private String code;

    /**
     * Set by the constructor, but setPaymentProcessingType accepts null, so callers of the getter
     * must handle null.
     */
    @Nullable
    private PaymentProcessingType paymentProcessingType;

    public PaymentType(@NotNull Guid<E> id, @NotNull LocalizableValue name, @NotNull PaymentProcessingType paymentProcessingType,
                       @NotNull PaymentGroup paymentGroup) {
        super(id, name);
        this.paymentProcessingType = paymentProcessingType;
        this.paymentGroup = paymentGroup;
    }

    public boolean isPrintCheque() {
        return printCheque;
    }

    public boolean isCombinable() {
        return combinable;
    }

    @NotNull
    public PaymentGroup getPaymentGroup() {
        return paymentGroup;
    }

    @Nullable
    public String getComment() {
        return comment;
    }

    @Nullable
    public Set<Guid<Department>> getDepartments() {
        return departments;
    }

    public boolean isCanBeCreatedExternallyFromBiz() {
        return canBeCreatedExternallyFromBiz;
    }

    @Nullable
    public String getCode() {
        return code;
    }

    @Nullable
    public PaymentProcessingType getPaymentProcessingType() {
        return paymentProcessingType;
    }

    public void setPrintCheque(boolean printCheque) {
        this.printCheque = printCheque;
    }

    public void setCombinable(boolean combinable) {
        this.combinable = combinable;
    }

    /**
     * Throws NullPointerException on null, unlike setPaymentProcessingType, so a null group cannot
     * be set here.
     */
    public void setPaymentGroup(@NotNull PaymentGroup paymentGroup) {
        if (paymentGroup == null) {
            throw new NullPointerException("paymentGroup is marked non-null but is null");
        }
        this.paymentGroup = paymentGroup;
    }

    public void setComment(@Nullable String comment) {
        this.comment = comment;
    }

    /**
     * Keeps the given set itself; later changes by the caller show through getDepartments.
     */
    public void setDepartments(@Nullable Set<Guid<Department>> departments) {
        this.departments = departments;
    }

    /**
     * true - из SmartDesk платежи такого типа можно создавать только в режиме внешней обработки
     */
    public void setCanBeCreatedExternallyFromBiz(boolean canBeCreatedExternallyFromBiz) {
        this.canBeCreatedExternallyFromBiz = canBeCreatedExternallyFromBiz;
    }

    /**
     * Уникальный код метода внешней оплаты. Для внутренних оплат задавать код бессмысленно.
     */
    public void setCode(@Nullable String code) {
        this.code = code;
    }

    public void setPaymentProcessingType(@Nullable PaymentProcessingType paymentProcessingType) {
        this.paymentProcessingType = paymentProcessingType;
    }
}
