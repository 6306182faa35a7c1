/*
 * Payment type that adds nothing to PaymentType: its constructor wraps the UUID in a Guid typed to
 * this class and passes it on with the name, processing type and payment group.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;

public class ExternalApiPaymentType extends PaymentType<ExternalApiPaymentType> {
    public ExternalApiPaymentType(@NotNull UUID id,
                                  @NotNull LocalizableValue name,
                                  @NotNull PaymentProcessingType paymentProcessingType,
                                  @NotNull PaymentGroup paymentGroup) {
        super(Guid.of(id, ExternalApiPaymentType.class), name, paymentProcessingType, paymentGroup);
    }
}
