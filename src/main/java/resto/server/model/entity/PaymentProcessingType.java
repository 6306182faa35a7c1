/*
 * Says how a payment is processed, each constant carrying a fixed code from 1 to 3, one above its
 * ordinal.
 */
package resto.server.model.entity;

public enum PaymentProcessingType {
    EXTERNAL(1),
    INTERNAL(2),
    BOTH(3);

    private final int value;

    PaymentProcessingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
