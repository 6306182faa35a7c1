/*
 * Mutable holder linking a payment type UUID to an account UUID, with flags for front visibility
 * and deletion; TipsType keeps a list of these.
 */
package resto.transport.model;

import java.util.UUID;

/**
 * It does not extend Entity and declares no equals or hashCode, so two instances with equal fields
 * are still distinct.
 */
public class TipsPaymentInfo {

    private UUID paymentType;

    private UUID account;

    private boolean visibleOnFront;

    private boolean isDeleted;

    public UUID getPaymentType() {
        return paymentType;
    }

    public UUID getAccount() {
        return account;
    }

    public boolean isVisibleOnFront() {
        return visibleOnFront;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setPaymentType(UUID paymentType) {
        this.paymentType = paymentType;
    }

    public void setAccount(UUID account) {
        this.account = account;
    }

    public void setVisibleOnFront(boolean visibleOnFront) {
        this.visibleOnFront = visibleOnFront;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    @Override
    public String toString() {
        return "TipsPaymentInfo(paymentType=" + this.getPaymentType() + ", account=" + this.getAccount() + ", visibleOnFront=" + this.isVisibleOnFront() + ", isDeleted=" + this.isDeleted() + ")";
    }
}
