/*
 * Holds a modifier schema: a localizable entity with a flag for splittable products, an optional
 * product scale reference and a list of choice bindings. The constructor wraps the id in a Guid
 * typed to this class and passes it up with the name; everything else is set afterwards through
 * setters.
 */
package resto.server.model.entity;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class ModifierSchema extends LocalizableEntity<ModifierSchema> {

    private boolean splittableProduct;

    @Nullable
    private Guid<ProductScale> productScale;

    /**
     * Starts as the shared immutable empty list, so adding to the list returned by getModifiers
     * throws until setModifiers installs another list.
     */
    @NotNull
    private List<ChoiceBinding<?>> modifiers = Collections.emptyList();

    public ModifierSchema(@NotNull UUID id, @NotNull LocalizableValue name) {
        super(Guid.of(id, ModifierSchema.class), name);
    }

    public boolean isSplittableProduct() {
        return splittableProduct;
    }

    @Nullable
    public Guid<ProductScale> getProductScale() {
        return productScale;
    }

    @NotNull
    public List<ChoiceBinding<?>> getModifiers() {
        return modifiers;
    }

    public void setSplittableProduct(boolean splittableProduct) {
        this.splittableProduct = splittableProduct;
    }

    public void setProductScale(@Nullable Guid<ProductScale> productScale) {
        this.productScale = productScale;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getModifiers; null is
     * rejected with NullPointerException.
     */
    public void setModifiers(@NotNull List<ChoiceBinding<?>> modifiers) {
        if (modifiers == null) {
            throw new NullPointerException("modifiers is marked non-null but is null");
        }
        this.modifiers = modifiers;
    }

}
