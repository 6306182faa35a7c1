/*
 * Geocoding services, each with a fixed integer code from 1 to 4.
 */
package resto.server.model.entity;

import lombok.Getter;

public enum DeliveryGeocodeServiceType {

    YANDEX(1),
    GOOGLE(2),
    OPENSTREETMAP(3),
    TWOGIS(4);

    @Getter
    private final int value;

    DeliveryGeocodeServiceType(int value) {
        this.value = value;
    }

    /**
     * The reverse of getValue, so of(2) gives GOOGLE. Any other code throws
     * IllegalArgumentException naming the value, so each new constant needs its own case here.
     */
    public static DeliveryGeocodeServiceType of(int value) {
        switch (value) {
            case 1:
                return YANDEX;
            case 2:
                return GOOGLE;
            case 3:
                return OPENSTREETMAP;
            case 4:
                return TWOGIS;
            default:
                throw new IllegalArgumentException(String.format("Unknown enum value %s.", value));
        }
    }
}
