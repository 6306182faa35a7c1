/*
 * Parses cash payment types. It reads no child elements of its own and only implements the
 * construction step, passing the id, name, processing type and group from PaymentTypeHandler
 * straight to the CashPaymentType constructor.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.CashPaymentType;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;

/**
 * Парсер для {@link CashPaymentType}.
 */
public class CashPaymentTypeHandler extends PaymentTypeHandler<CashPaymentType> {

    public CashPaymentTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected CashPaymentType createPaymentType(
        @NotNull UUID id,
        @NotNull LocalizableValue name,
        @NotNull PaymentProcessingType paymentProcessingType,
        @NotNull PaymentGroup paymentGroup)
    {
        return new CashPaymentType(id, name, paymentProcessingType, paymentGroup);
    }
}
