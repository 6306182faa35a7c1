/*
 * Sends the full list of discount card types as an UPDATE_DISCOUNT_CARD_TYPES message with
 * revision, timestamp and CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.DiscountCardType;

public class DiscountsUpdate extends CrmIdRmsMessage {
    private List<DiscountCardType> discounts;

    public DiscountsUpdate(List<DiscountCardType> discounts, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_DISCOUNT_CARD_TYPES, revision, timestamp, crmId);

        this.discounts = discounts;
    }

    @Override
    public String toString() {
        // Prints only the count, e.g. three card types at revision 7 give
        // {DiscountCardTypeInfo[3], revision=7}. A null list makes this throw
        // NullPointerException.
        return String.format("{DiscountCardTypeInfo[%d], revision=%d}", discounts.size(), getRevision());
    }

    public List<DiscountCardType> getDiscounts() {
        return discounts;
    }
}
