/*
 * Address comparison modes, each carrying a fixed integer code from 1 to 3 that getValue returns.
 */
package resto.server.model.entity;

import lombok.Getter;

public enum DeliveryConfirmationAddressComparsionMode {

    NO_COMPARSION(1),
    COMPARE_BUILDING(2),
    COMPARE_FLAT(3);

    @Getter
    private final int value;

    DeliveryConfirmationAddressComparsionMode(int value) {
        this.value = value;
    }
}
