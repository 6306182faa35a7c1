/*
 * Defines a write-off payment type that extends the base payment type directly, not the non-cash
 * branch, and wraps its raw UUID in a class-tagged Guid.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;

public class WriteoffPaymentType extends PaymentType<WriteoffPaymentType> {
	public WriteoffPaymentType(@NotNull final UUID id, @NotNull final LocalizableValue name, @NotNull final PaymentProcessingType
			paymentProcessingType, @NotNull final PaymentGroup paymentGroup) {
		super(Guid.of(id, WriteoffPaymentType.class), name, paymentProcessingType, paymentGroup);
	}
}
