/*
 * Value key for price-list items built from department, product, product size and an optional
 * scheduled document id. Equality and hash code use all four fields, so two keys match only when
 * every field matches, with null matching null; toString lists the same four fields through the
 * getters.
 */
package resto.server.model.entity;

import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;

public class PriceListItemKey {

    private Guid<Department> department;
    private Guid<Product> product;
    private Guid<ProductSize> productSize;

    @Nullable
    private UUID scheduledDocumentId;

    /**
     * The getClass comparison means an instance of a subclass never equals a PriceListItemKey,
     * even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            PriceListItemKey that = (PriceListItemKey) o;
            return Objects.equals(department, that.department) && Objects.equals(product, that.product)
                    && Objects.equals(productSize, that.productSize)
                    && Objects.equals(scheduledDocumentId, that.scheduledDocumentId);
        }
        return false;
    }

    /**
     * Uses the same fields as equals, so equal keys hash alike; because the fields are mutable, a
     * key must not change while held in a hash-based collection or lookups stop finding it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(department, product, productSize, scheduledDocumentId);
    }

    public Guid<Department> getDepartment() {
        return department;
    }

    public Guid<Product> getProduct() {
        return product;
    }

    public Guid<ProductSize> getProductSize() {
        return productSize;
    }

    @Nullable
    public UUID getScheduledDocumentId() {
        return scheduledDocumentId;
    }

    public void setDepartment(Guid<Department> department) {
        this.department = department;
    }

    public void setProduct(Guid<Product> product) {
        this.product = product;
    }

    public void setProductSize(Guid<ProductSize> productSize) {
        this.productSize = productSize;
    }

    public void setScheduledDocumentId(@Nullable UUID scheduledDocumentId) {
        this.scheduledDocumentId = scheduledDocumentId;
    }

    @Override
    public String toString() {
        return "PriceListItemKey(department=" + getDepartment() + ", product=" + getProduct() + ", productSize="
                + getProductSize() + ", scheduledDocumentId=" + getScheduledDocumentId() + ")";
    }

}
