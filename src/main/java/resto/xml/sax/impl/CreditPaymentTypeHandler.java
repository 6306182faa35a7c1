/*
 * Supplies the credit variant of a payment type. createPaymentType receives the id, localized
 * name, processing type and group, all marked not-null, and wraps them in a CreditPaymentType; the
 * rest of reading the element comes from PaymentTypeHandler.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.CreditPaymentType;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;

public class CreditPaymentTypeHandler extends PaymentTypeHandler<CreditPaymentType> {

    public CreditPaymentTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected CreditPaymentType createPaymentType(@NotNull UUID id,
                                                  @NotNull LocalizableValue name,
                                                  @NotNull PaymentProcessingType paymentProcessingType,
                                                  @NotNull PaymentGroup paymentGroup) {
        // No state of its own is kept, so the entity carries exactly these four values.
        return new CreditPaymentType(id, name, paymentProcessingType, paymentGroup);
    }

}
