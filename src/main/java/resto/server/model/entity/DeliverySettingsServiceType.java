/*
 * Three delivery service types, each with an int code from 1 to 3 read through getValue.
 */
package resto.server.model.entity;

public enum DeliverySettingsServiceType {
    COURIER_ONLY(1),
    SELF_SERVICE_ONLY(2),
    COURIER_AND_SELF_SERVICE(3);

    private final int value;

    DeliverySettingsServiceType(int v) { this.value = v; }

    public int getValue() { return value; }
}
