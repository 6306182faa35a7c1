/*
 * Non-cash payment type that adds nothing: the constructor wraps the UUID in a Guid typed to this
 * class and passes it to NonCashPaymentType with the name, processing type and group.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;

public class IikoCard51PaymentType extends NonCashPaymentType<IikoCard51PaymentType> {
    public IikoCard51PaymentType(@NotNull UUID id,
                                 @NotNull LocalizableValue name,
                                 @NotNull PaymentProcessingType paymentProcessingType,
                                 @NotNull PaymentGroup paymentGroup) {
        super(Guid.of(id, IikoCard51PaymentType.class), name, paymentProcessingType, paymentGroup);
    }
}
