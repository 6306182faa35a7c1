/*
 * Supplies the PaymentTypeHandler hook that turns an id, name, processing type and payment group
 * into an ExternalApiPaymentType. Tag and eid go unchanged to the parent constructor.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.ExternalApiPaymentType;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;

/**
 * Парсер для {@link ExternalApiPaymentType}.
 */
public class ExternalApiPaymentTypeHandler extends PaymentTypeHandler<ExternalApiPaymentType> {

    public ExternalApiPaymentTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected ExternalApiPaymentType createPaymentType(
        @NotNull UUID id,
        @NotNull LocalizableValue name,
        @NotNull PaymentProcessingType paymentProcessingType,
        @NotNull PaymentGroup paymentGroup)
    {
        // All four values pass straight to the entity constructor with no checks here. The
        // @NotNull annotations state what callers must supply.
        return new ExternalApiPaymentType(id, name, paymentProcessingType, paymentGroup);
    }
}
