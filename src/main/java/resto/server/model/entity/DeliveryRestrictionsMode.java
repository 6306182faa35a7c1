/*
 * Lists the three zone modes with the int codes that transport data carries. of maps a code back
 * to its constant and throws IllegalArgumentException for any other code, for example 3.
 */
package resto.server.model.entity;

public enum DeliveryRestrictionsMode {
    DO_NOT_USE(0),
    MAP_POLYGONS(1),
    MANUALLY_DEFINED(2);

    private final int value;

    DeliveryRestrictionsMode(int v) { this.value = v; }

    public int getValue() { return value; }

    public static DeliveryRestrictionsMode of(int value) {
        switch (value) {
            case 0:
                return DO_NOT_USE;
            case 1:
                return MAP_POLYGONS;
            case 2:
                return MANUALLY_DEFINED;
            default:
                throw new IllegalArgumentException(String.format("Unknown enum value %s.", value));
        }
    }
}
