/*
 * One delivery restriction row whose fields are read and written through plain accessors, with no
 * validation or derived values. Nullable fields use boxed or reference types so that a missing
 * value stays null. Primitives such as weekMap, priority and deliveryDurationInMinutes default to
 * zero until set.
 */
package resto.transport.model;

import java.math.BigDecimal;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class DeliveryRestrictionItem {

    /**
     * Null means no minimum sum was given, which differs from an explicit zero BigDecimal.
     */
    @Nullable
    private BigDecimal minSum;

    @Nullable
    private UUID deliveryTerminalId;

    @Nullable
    private UUID terminalGroupId;

    /**
     * Not marked nullable, unlike the id fields around it, yet the setter does not reject null.
     */
    private String crmId;

    @Nullable
    private String zone;

    private int weekMap;

    /**
     * from and to are boxed Integers, so each bound may be absent on its own; no check orders
     * them.
     */
    @Nullable
    private Integer from;

    @Nullable
    private Integer to;

    private int priority;

    private long deliveryDurationInMinutes;

    @Nullable
    private UUID deliveryServiceProductId;

    /**
     * Returns the stored reference; BigDecimal is immutable, so callers cannot alter the value
     * through this getter.
     */
    @Nullable
    public BigDecimal getMinSum() {
        return minSum;
    }

    @Nullable
    public UUID getDeliveryTerminalId() {
        return deliveryTerminalId;
    }

    public String getCrmId() {
        return crmId;
    }

    @Nullable
    public String getZone() {
        return zone;
    }

    public int getWeekMap() {
        return weekMap;
    }

    @Nullable
    public Integer getFrom() {
        return from;
    }

    @Nullable
    public Integer getTo() {
        return to;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * A long, so durations beyond the int range fit; no unit conversion happens here.
     */
    public long getDeliveryDurationInMinutes() {
        return deliveryDurationInMinutes;
    }

    @Nullable
    public UUID getDeliveryServiceProductId() {
        return deliveryServiceProductId;
    }

    public void setMinSum(@Nullable BigDecimal minSum) {
        this.minSum = minSum;
    }

    public void setDeliveryTerminalId(@Nullable UUID deliveryTerminalId) {
        this.deliveryTerminalId = deliveryTerminalId;
    }

    public void setTerminalGroupId(@Nullable UUID terminalGroupId) {
        this.terminalGroupId = terminalGroupId;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public void setZone(@Nullable String zone) {
        this.zone = zone;
    }

    public void setWeekMap(int weekMap) {
        this.weekMap = weekMap;
    }

    public void setFrom(@Nullable Integer from) {
        this.from = from;
    }

    public void setTo(@Nullable Integer to) {
        this.to = to;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDeliveryDurationInMinutes(long deliveryDurationInMinutes) {
        this.deliveryDurationInMinutes = deliveryDurationInMinutes;
    }

    public void setDeliveryServiceProductId(@Nullable UUID deliveryServiceProductId) {
        this.deliveryServiceProductId = deliveryServiceProductId;
    }
}
