/*
 * One delivery restriction for a department: an optional minimum sum, terminal, zone, week map,
 * time window, priority, duration and service product. The create method copies a transport-model
 * item into a new instance field by field.
 */
package resto.server.model.entity;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;

@Getter
@Setter
public class DeliveryRestrictionItem {

    @Nullable
    private BigDecimal minSum;

    @Nullable
    private Guid<DeliveryTerminal> deliveryTerminalId;

    @NotNull
    private Guid<Department> departmentId;

    @Nullable
    private String zone;

    private int weekMap;

    @Nullable
    private DayTime from;

    @Nullable
    private DayTime to;

    private int priority;

    private long deliveryDurationInMinutes;

    @Nullable
    private Guid<Product> deliveryServiceProduct;

    /**
     * Only departmentId is required, so every other field keeps its default until create or a
     * setter fills it.
     */
    public DeliveryRestrictionItem(@NotNull Guid<Department> departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * The department id comes in as a separate argument, not from the item, and it is the only
     * value passed to the constructor.
     */
    public static DeliveryRestrictionItem create(resto.transport.model.DeliveryRestrictionItem item, Guid<Department> departmentId) {

        DeliveryRestrictionItem result = new DeliveryRestrictionItem(departmentId);
        result.minSum = item.getMinSum();
        // The raw terminal id is tagged with DeliveryTerminal so that it is typed as a Guid.
        result.deliveryTerminalId = Guid.of(item.getDeliveryTerminalId(), DeliveryTerminal.class);
        result.zone = item.getZone();
        result.weekMap = item.getWeekMap();
        // A present value becomes a DayTime of that many minutes, so 540 gives DayTime(540); a
        // null stays null instead of being wrapped.
        result.from = item.getFrom() == null ? null : new DayTime(item.getFrom());
        result.to = item.getTo() == null ? null : new DayTime(item.getTo());
        result.priority = item.getPriority();
        result.deliveryDurationInMinutes = item.getDeliveryDurationInMinutes();
        // Like the terminal id, the raw service product id is tagged with the Product class.
        result.deliveryServiceProduct = Guid.of(item.getDeliveryServiceProductId(), Product.class);
        return result;
    }
}
