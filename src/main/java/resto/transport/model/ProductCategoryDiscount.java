/*
 * Immutable pairing of a category UUID with a BigDecimal percent, both fixed once the constructor
 * runs.
 */
package resto.transport.model;

import java.math.BigDecimal;
import java.util.UUID;

public class ProductCategoryDiscount {

    private final UUID categoryId;

    private final BigDecimal percent;

    public ProductCategoryDiscount(UUID categoryId, BigDecimal percent) {
        this.categoryId = categoryId;
        this.percent = percent;
    }
}
