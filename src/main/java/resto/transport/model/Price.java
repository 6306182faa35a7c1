/*
 * Immutable pair of a BigDecimal amount and an isIncludedInMenu flag, both fixed by the
 * constructor.
 */
package resto.transport.model;

import java.math.BigDecimal;

public class Price {

    private final BigDecimal price;

    private final boolean isIncludedInMenu;

    public Price(BigDecimal price, boolean isIncludedInMenu) {
        this.price = price;
        this.isIncludedInMenu = isIncludedInMenu;
    }
}
