/*
 * Three discount card modes, each with an int code from 1 to 3 read through getValue.
 */
package resto.server.model.entity;

public enum DiscountCardMode {
    PERCENT(1),
    FLEXIBLE_SUM(2),
    FIXED_SUM(3);

    private final int value;

    DiscountCardMode(int v) {
        this.value = v;
    }

    public int getValue() {
        return this.value;
    }
}
