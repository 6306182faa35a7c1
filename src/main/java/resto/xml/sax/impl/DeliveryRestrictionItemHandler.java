/*
 * Builds one DeliveryRestrictionItem, the item type of the restrictions collection in
 * DeliveryRestrictionsHandler. GUID and DayTime children get their own handlers from
 * createChildHandler, and their results arrive as childValue at the matching end tag. Plain
 * children such as minSum, zone, weekMap and priority are read from text. result() creates the
 * item around departmentId and fills the rest with setters, so a missing child keeps its default.
 */
package resto.xml.sax.impl;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.DayTime;
import resto.server.model.entity.DeliveryRestrictionItem;
import resto.server.model.entity.DeliveryTerminal;
import resto.server.model.entity.Department;
import resto.server.model.entity.Product;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class DeliveryRestrictionItemHandler extends Handler<DeliveryRestrictionItem> {

    private BigDecimal minSum;
    private Guid<DeliveryTerminal> deliveryTerminalId;
    private Guid<Department> departmentId;
    private String zone;
    private int weekMap;
    private DayTime from;
    private DayTime to;
    private int priority;
    private long deliveryDurationInMinutes;
    private Guid<Product> deliveryServiceProduct;

    /**
     * Takes three arguments to fit the item factory that DeliveryRestrictionsHandler passes to
     * CollectionHandler as DeliveryRestrictionItemHandler::new; only the tag reaches the base
     * Handler.
     */
    public DeliveryRestrictionItemHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "deliveryTerminalId":
                return new GuidHandler<>(qName, DeliveryTerminal.class);

            case "departmentId":
                return new GuidHandler<>(qName, Department.class);

            case "from":
                // from and to both use DayTimeHandler, so each is DayTime(0) unless its element
                // contains a minutes child.
                return new DayTimeHandler(qName);

            case "to":
                return new DayTimeHandler(qName);
            case "deliveryServiceProduct":
                return new GuidHandler<>(qName, Product.class);
            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "minSum":
                minSum = getBigDecimal();
                break;

            case "deliveryTerminalId":
                deliveryTerminalId = (Guid<DeliveryTerminal>) childValue;
                break;

            case "departmentId":
                departmentId = (Guid<Department>) childValue;
                break;

            case "zone":
                zone = getString();
                break;

            case "weekMap":
                // weekMap is stored as a raw int and passed through unchanged.
                weekMap = getInteger();
                break;

            case "from":
                from = (DayTime) childValue;
                break;

            case "to":
                to = (DayTime) childValue;
                break;

            case "priority":
                priority = getInteger();
                break;

            case "deliveryDurationInMinutes":
                // Read with getInteger() and widened to the long field.
                deliveryDurationInMinutes = getInteger();
                break;
            case "deliveryServiceProduct":
                deliveryServiceProduct = (Guid<Product>) childValue;
                 break;
        }
    }

    @Override
    public DeliveryRestrictionItem result() {
        // departmentId goes to the constructor rather than a setter, so it is null here if the
        // departmentId element was absent.
        DeliveryRestrictionItem result = new DeliveryRestrictionItem(departmentId);
        result.setMinSum(minSum);
        result.setDeliveryTerminalId(deliveryTerminalId);
        result.setZone(zone);
        result.setWeekMap(weekMap);
        result.setFrom(from);
        result.setTo(to);
        result.setPriority(priority);
        result.setDeliveryDurationInMinutes(deliveryDurationInMinutes);
        result.setDeliveryServiceProduct(deliveryServiceProduct);
        return result;
    }

}
