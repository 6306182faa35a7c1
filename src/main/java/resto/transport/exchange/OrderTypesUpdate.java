/*
 * Sends the list of order types as an UPDATE_ORDER_TYPES message with revision, timestamp and CRM
 * id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.OrderType;

public class OrderTypesUpdate extends CrmIdRmsMessage {
    private List<OrderType> orderTypes;

    public OrderTypesUpdate(List<OrderType> orderTypes, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_ORDER_TYPES, revision, timestamp, crmId);

        this.orderTypes = orderTypes;
    }

    @Override
    public String toString() {
        // Count-only summary. Four order types at revision 2 give {OrderType[4], revision=2}. A
        // null list throws NullPointerException.
        return String.format("{OrderType[%d], revision=%d}", orderTypes.size(), getRevision());
    }

    public List<OrderType> getOrderTypes() {
        return orderTypes;
    }
}
