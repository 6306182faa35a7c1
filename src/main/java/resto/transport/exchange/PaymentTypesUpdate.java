/*
 * Sends the list of payment types as an UPDATE_PAYMENT_TYPES message with revision, timestamp and
 * CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.PaymentType;

public class PaymentTypesUpdate extends CrmIdRmsMessage {
    private List<PaymentType> paymentTypes;

    public PaymentTypesUpdate(List<PaymentType> paymentTypes, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_PAYMENT_TYPES, revision, timestamp, crmId);

        this.paymentTypes = paymentTypes;
    }

    @Override
    public String toString() {
        // Shows only how many types there are, e.g. {PaymentType[5], revision=9}. Calling size()
        // on a null list throws NullPointerException.
        return String.format("{PaymentType[%d], revision=%d}", paymentTypes.size(), getRevision());
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }
}
