/*
 * Payment type for non-cash payments that adds an optional payment system reference to what
 * PaymentType keeps; the constructor forwards all four arguments unchanged.
 */
package resto.server.model.entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;

public class NonCashPaymentType<E extends NonCashPaymentType> extends PaymentType<E> {

    /**
     * Null until setPaymentSystem is called, since the constructor leaves it unset.
     */
    @Nullable
    private Guid<PaymentSystem> paymentSystem;

    public NonCashPaymentType(@NotNull Guid<E> id, @NotNull LocalizableValue name, @NotNull PaymentProcessingType paymentProcessingType, @NotNull PaymentGroup paymentGroup) {
        super(id, name, paymentProcessingType, paymentGroup);
    }

    @Nullable
    public Guid<PaymentSystem> getPaymentSystem() {
        return paymentSystem;
    }

    public void setPaymentSystem(@Nullable Guid<PaymentSystem> paymentSystem) {
        this.paymentSystem = paymentSystem;
    }

}
