/*
 * Payment type record with its own id and integer externalRevision instead of Entity's fields,
 * filled only through setters. Text fields hold a type, group, code and comment, and three
 * nullable fields cover optional links and a processing type.
 */
package resto.transport.model;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class PaymentType {

    /**
     * A String rather than an enum, so any value is accepted.
     */
    private String type;

    private UUID id;

    private int externalRevision;

    private boolean isDeleted;

    private String name;

    private boolean printCheque;

    private boolean combinable;

    private String paymentGroup;

    private String comment;

    /**
     * A Set, so each department string appears at most once; it is kept by reference as passed.
     */
    private Set<String> departments;

    private boolean canBeCreatedExternallyFromBiz;

    private String code;

    /**
     * A boxed Integer, so an absent processing type stays null instead of defaulting to 0.
     */
    @Nullable
    private Integer paymentProcessingType;

    @Nullable
    private UUID paymentSystem;

    /**
     * Null when no base payment type is referenced; nothing checks that a set id differs from this
     * payment type's own id.
     */
    @Nullable
    private UUID basePaymentType;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setExternalRevision(int externalRevision) {
        this.externalRevision = externalRevision;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrintCheque(boolean printCheque) {
        this.printCheque = printCheque;
    }

    public void setCombinable(boolean combinable) {
        this.combinable = combinable;
    }

    public void setPaymentGroup(String paymentGroup) {
        this.paymentGroup = paymentGroup;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDepartments(Set<String> departments) {
        this.departments = departments;
    }

    public void setCanBeCreatedExternallyFromBiz(boolean canBeCreatedExternallyFromBiz) {
        this.canBeCreatedExternallyFromBiz = canBeCreatedExternallyFromBiz;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPaymentProcessingType(@Nullable Integer paymentProcessingType) {
        this.paymentProcessingType = paymentProcessingType;
    }

    public void setPaymentSystem(@Nullable UUID paymentSystem) {
        this.paymentSystem = paymentSystem;
    }

    public void setBasePaymentType(@Nullable UUID basePaymentType) {
        this.basePaymentType = basePaymentType;
    }
}
