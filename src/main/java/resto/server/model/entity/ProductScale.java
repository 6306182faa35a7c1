/*
 * Product scale: a localizable entity that can name one product size as its default. The
 * constructor wraps the id in a Guid typed to this class for the superclass.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class ProductScale extends LocalizableEntity<ProductScale> {

    /**
     * Starts null and changes only through the setter, which also accepts null.
     */
    @Nullable
    private Guid<ProductSize> defaultProductSize;

    public ProductScale(@NotNull UUID id, @NotNull LocalizableValue name) {
        super(Guid.of(id, ProductScale.class), name);
    }

    @Nullable
    public Guid<ProductSize> getDefaultProductSize() {
        return defaultProductSize;
    }

    public void setDefaultProductSize(@Nullable Guid<ProductSize> defaultProductSize) {
        this.defaultProductSize = defaultProductSize;
    }

}
