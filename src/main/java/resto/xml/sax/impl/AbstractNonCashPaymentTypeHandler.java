/*
 * Parsing base for non-cash payment types. On top of what PaymentTypeHandler reads, it collects a
 * paymentSystem reference and puts it on the entity. createChildHandler sends the paymentSystem
 * element to a GuidHandler typed to PaymentSystem, and handleEndElement stores the resulting Guid
 * when that element closes. createPaymentType then lets the subclass construct the object and sets
 * the stored reference on it.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.NonCashPaymentType;
import resto.server.model.entity.PaymentGroup;
import resto.server.model.entity.PaymentProcessingType;
import resto.server.model.entity.PaymentSystem;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

/**
 * Общий класс парсеров для наследников {@link NonCashPaymentType}.
 */
public abstract class AbstractNonCashPaymentTypeHandler<E extends NonCashPaymentType> extends PaymentTypeHandler<E> {

    /**
     * Stays null when no paymentSystem element appears, and is then set on the entity as null.
     */
    private Guid<PaymentSystem> paymentSystem;

    AbstractNonCashPaymentTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        if (qName.equals("paymentSystem"))
            return new GuidHandler<PaymentSystem>(qName, PaymentSystem.class);
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        if (qName.equals("paymentSystem"))
            paymentSystem = (Guid<PaymentSystem>) childValue;
    }

    @Override
    protected E createPaymentType(
        @NotNull UUID id,
        @NotNull LocalizableValue name,
        @NotNull PaymentProcessingType paymentProcessingType,
        @NotNull PaymentGroup paymentGroup)
    {
        E result = createNonCashPaymentType(id, name, paymentProcessingType, paymentGroup);
        // Set here rather than in each subclass, so createNonCashPaymentType implementations only
        // construct the object. The field is read at call time, so this must run after
        // paymentSystem has closed.
        result.setPaymentSystem(paymentSystem);
        return result;
    }

    /**
     * Receives the values PaymentTypeHandler supplies and must return a new, unfilled instance;
     * the payment system is applied afterwards.
     */
    protected abstract E createNonCashPaymentType(
        @NotNull UUID id,
        @NotNull LocalizableValue name,
        @NotNull PaymentProcessingType paymentProcessingType,
        @NotNull PaymentGroup paymentGroup);
}
