package resto.server.model.entity;

/**
 * Соответствие типов оплат JS-нам PaymentType
 */
public enum PaymentGroup {
    /**
     * PAYMENT_CASS
     */
    CASH,
    /**
     * PAYMENT
     */
    CARD,
    /**
     * PAYMENT_WRITEOFF
     */
    WRITEOFF,
    /**
     * PAYMENT_NONCASH
     */
    NON_CASH
}
