/*
 * Defines a voucher payment type on the non-cash branch of the payment hierarchy; the constructor
 * wraps a raw UUID in a class-tagged Guid.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;

public class VoucherPaymentType extends NonCashPaymentType<VoucherPaymentType> {
	public VoucherPaymentType(@NotNull final UUID id, @NotNull final LocalizableValue name, @NotNull final PaymentProcessingType
			paymentProcessingType, @NotNull final PaymentGroup paymentGroup) {
		// Passing this class to Guid.of ties the identifier to this subtype, and the other
		// arguments go up unchanged.
		super(Guid.of(id, VoucherPaymentType.class), name, paymentProcessingType, paymentGroup);
	}
}
