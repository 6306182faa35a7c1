/*
 * Reads one tips payment info element into a TipsPaymentInfo value, holding the payment type and
 * account references as Guids plus two boolean flags. Unlike the entity handlers, it extends
 * Handler directly and builds its value in result(), so no id is involved. The payment type and
 * account go to the constructor and the flags to setters.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.Account;
import resto.server.model.entity.PaymentType;
import resto.server.model.entity.TipsPaymentInfo;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class TipsPaymentInfoHandler extends Handler<TipsPaymentInfo> {

    private Guid<? extends PaymentType> paymentType;
    private Guid<Account> account;
    private boolean visibleOnFront;
    private boolean deleted;
    
    public TipsPaymentInfoHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "paymentType":
                // Unlike "account", the payment type GuidHandler receives the child's own cls and
                // eid instead of a fixed class; the field accordingly holds a Guid of some
                // PaymentType subtype.
                return new GuidHandler<>(qName, cls, eid);
            case "account":
                return new GuidHandler<>(qName, Account.class);
        }
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "paymentType":
                paymentType = (Guid<? extends PaymentType>) childValue;
                break;
            case "account":
                account = (Guid<Account>) childValue;
                break;
            case "visibleOnFront":
                visibleOnFront = getBoolean();
                break;
            case "deleted":
                deleted = getBoolean();
                break;
        }
    }

    @Override
    public TipsPaymentInfo result() {
        TipsPaymentInfo result = new TipsPaymentInfo(paymentType, account);
        result.setVisibleOnFront(visibleOnFront);
        result.setDeleted(deleted);
        return result;
    }
}
