/*
 * Supplies the plain NonCashPaymentType for AbstractNonCashPaymentTypeHandler, built from the id,
 * name, processing type and payment group that the base passes in.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.NonCashPaymentType;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;

public class NonCashPaymentTypeHandler extends AbstractNonCashPaymentTypeHandler<NonCashPaymentType> {

    public NonCashPaymentTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected NonCashPaymentType createNonCashPaymentType(@NotNull UUID id, @NotNull LocalizableValue name,
            @NotNull PaymentProcessingType paymentProcessingType, @NotNull PaymentGroup paymentGroup) {
        // Unlike IikoCard51PaymentTypeHandler, this constructor takes the id as a Guid typed to
        // NonCashPaymentType, built with Guid.of.
        return new NonCashPaymentType<>(Guid.of(id, NonCashPaymentType.class), name, paymentProcessingType, paymentGroup);
    }
}
