/*
 * A size within a product scale, storing the Guid of its scale and an integer priority. The
 * constructor takes the scale reference, setProductScale rejects null afterwards, and priority
 * starts at 0.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class ProductSize extends LocalizableEntity<ProductSize> {

    @NotNull
    private Guid<ProductScale> productScale;

    /**
     * Defaults to 0 and accepts any int, including negatives; this class does not use it for
     * ordering itself.
     */
    private int priority;

    public ProductSize(@NotNull UUID id, @NotNull LocalizableValue name, @NotNull Guid<ProductScale> productScale) {
        super(Guid.of(id, ProductSize.class), name);
        this.productScale = productScale;
    }

    @NotNull
    public Guid<ProductScale> getProductScale() {
        return productScale;
    }

    public int getPriority() {
        return priority;
    }

    public void setProductScale(@NotNull Guid<ProductScale> productScale) {
        if (productScale == null) {
            throw new NullPointerException("productScale is marked non-null but is null");
        }
        this.productScale = productScale;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
