/*
 * Lists the ways an order is served, each with a fixed integer code.
 */
package resto.server.model.entity;

public enum OrderServiceType {
    /**
     * Codes start at 1, so COMMON has ordinal 0 but value 1.
     */
    COMMON(1),
    DELIVERY_BY_COURIER(2),
    DELIVERY_PICKUP(3);

    private final int value;

    OrderServiceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
