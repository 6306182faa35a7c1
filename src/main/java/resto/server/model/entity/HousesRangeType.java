/*
 * Maps each range kind to a fixed int code. of scans values() for a matching code, so of(2)
 * returns ODD and of(7) throws IllegalArgumentException with the message Unknown enum value 7.
 */
package resto.server.model.entity;

public enum HousesRangeType {
    ALL(0),
    EVEN(1),
    ODD(2),
    SPECIFIC_NUMBERS(3);

    private final int value;

    HousesRangeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static HousesRangeType of(int value) {
        for (HousesRangeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException(String.format("Unknown enum value %s.", value));
    }
}
