/*
 * Supplies the concrete IikoCard51PaymentType for AbstractNonCashPaymentTypeHandler, which passes
 * in the id, name, processing type and payment group that createNonCashPaymentType combines.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.IikoCard51PaymentType;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;

public class IikoCard51PaymentTypeHandler extends AbstractNonCashPaymentTypeHandler<IikoCard51PaymentType> {
    public IikoCard51PaymentTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected IikoCard51PaymentType createNonCashPaymentType(@NotNull UUID id, @NotNull LocalizableValue name,
            @NotNull PaymentProcessingType paymentProcessingType, @NotNull PaymentGroup paymentGroup) {
        // Unlike NonCashPaymentTypeHandler, this passes the plain UUID instead of wrapping it in a
        // Guid.
        return new IikoCard51PaymentType(id, name, paymentProcessingType, paymentGroup);
    }
}
