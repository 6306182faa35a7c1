/*
 * Two payment time options, with integer codes 1 and 2 returned by getValue.
 */
package resto.server.model.entity;

import lombok.Getter;

public enum DeliveryPaymentTimeOption {

    AT_DELIVERY_SEND(1), AT_DELIVERY_CLOSE(2);

    @Getter
    private final int value;

    DeliveryPaymentTimeOption(int value) {
        this.value = value;
    }
}
