/*
 * One price-list entry: the price of a product, optionally for a given size, over the span from
 * dateFrom to dateTo, plus an inclusion flag. Only the id comes through the constructor; the two
 * dates and the product are filled in by setters that reject null, while size, price and the flag
 * take any value.
 */
package resto.server.model.entity;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Entity;
import resto.server.model.core.Guid;

public class PriceListItem extends Entity<PriceListItem> {

    @NotNull
    private LocalDateTime dateFrom = null;

    @NotNull
    private LocalDateTime dateTo = null;

    @NotNull
    private Guid<Product> product = null;

    @Nullable
    private Guid<ProductSize> productSize;

    /**
     * Has no nullability annotation and no setter check, so it stays null until setPrice is
     * called.
     */
    private BigDecimal price;

    private boolean included;

    /**
     * Only the id is taken here; the dates and the product must be set next, before their getters
     * are read.
     */
    public PriceListItem(@NotNull UUID id) {
        super(Guid.of(id, PriceListItem.class));
    }

    @NotNull
    public LocalDateTime getDateFrom() {
        return dateFrom;
    }

    @NotNull
    public LocalDateTime getDateTo() {
        return dateTo;
    }

    @NotNull
    public Guid<Product> getProduct() {
        return product;
    }

    @Nullable
    public Guid<ProductSize> getProductSize() {
        return productSize;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public boolean isIncluded() {
        return included;
    }

    /**
     * Each date setter checks only for null; the two dates are not compared with each other here.
     */
    public void setDateFrom(@NotNull LocalDateTime dateFrom) {
        if (dateFrom == null) {
            throw new NullPointerException("dateFrom is marked non-null but is null");
        }
        this.dateFrom = dateFrom;
    }

    public void setDateTo(@NotNull LocalDateTime dateTo) {
        if (dateTo == null) {
            throw new NullPointerException("dateTo is marked non-null but is null");
        }
        this.dateTo = dateTo;
    }

    public void setProduct(@NotNull Guid<Product> product) {
        if (product == null) {
            throw new NullPointerException("product is marked non-null but is null");
        }
        this.product = product;
    }

    public void setProductSize(@Nullable Guid<ProductSize> productSize) {
        this.productSize = productSize;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

}
