/*
 * Lets the non-cash payment type base handler produce VoucherPaymentType instances by turning the
 * four values passed to createNonCashPaymentType into one entity.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;
import resto.server.model.entity.VoucherPaymentType;

public class VoucherPaymentTypeHandler extends AbstractNonCashPaymentTypeHandler<VoucherPaymentType> {
    public VoucherPaymentTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected VoucherPaymentType createNonCashPaymentType(@NotNull UUID id,
                                                          @NotNull LocalizableValue name,
                                                          @NotNull PaymentProcessingType paymentProcessingType,
                                                          @NotNull PaymentGroup paymentGroup) {
        // All four arguments go straight to the constructor; this handler parses no children of
        // its own.
        return new VoucherPaymentType(id, name, paymentProcessingType, paymentGroup);
    }
}
