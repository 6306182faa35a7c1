/*
 * Parses configurable payment types, which add a reference to a base payment type to the common
 * payment-type fields. The basePaymentType element is read by a GuidHandler built from the
 * element's own cls and eid and stored when it closes. It is then passed to the
 * ConfigurablePaymentType constructor together with the values PaymentTypeHandler supplies.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.ConfigurablePaymentType;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;
import resto.server.model.entity.PaymentType;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class ConfigurablePaymentTypeHandler extends PaymentTypeHandler<ConfigurablePaymentType> {
    
    /**
     * Uses a wildcard type because the referenced class comes from the document. Null if the
     * element is absent, and then null reaches the constructor.
     */
    private Guid<? extends PaymentType> basePaymentType;
    
    public ConfigurablePaymentTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }
    
    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        if (qName.equals("basePaymentType"))
            return new GuidHandler<>(qName, cls, eid);
        return super.createChildHandler(qName, cls, eid);
    }
    
    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        if (qName.equals("basePaymentType"))
            basePaymentType = (Guid<? extends PaymentType>) childValue;
    }
    
    @Override
    protected ConfigurablePaymentType createPaymentType(
            @NotNull UUID id,
            @NotNull LocalizableValue name,
            @NotNull PaymentProcessingType paymentProcessingType,
            @NotNull PaymentGroup paymentGroup)
    {
        // Reads the field at call time, so construction must follow the close of basePaymentType
        // or the reference is null.
        return new ConfigurablePaymentType(
                id,
                name,
                paymentProcessingType,
                paymentGroup,
                basePaymentType);
    }
    
}
