/*
 * Base for bindings that point at a product tree entity through a typed Guid and carry default and
 * free-of-charge amounts. The isProductGroup and isProduct checks read the class stored in the
 * Guid, not a loaded entity.
 */
package resto.server.model.entity;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

@Getter
@Setter
abstract class AbstractChoiceBinding<E extends ProductTreeEntity> {
    /**
     * Uses isAssignableFrom, so subclasses of ProductGroup also count. Both checks can be false
     * for other ProductTreeEntity types.
     */
    public boolean isProductGroup() {
        return ProductGroup.class.isAssignableFrom(modifier.getEntityClass());
    }

    public boolean isProduct() {
        return Product.class.isAssignableFrom(modifier.getEntityClass());
    }

    @NotNull
    private Guid<E> modifier;

    private int defaultAmount;
    private int freeOfChargeAmount;

    /**
     * Package-private, so only subclasses in this package can construct a binding.
     */
    AbstractChoiceBinding(@NotNull Guid<E> modifier) {
        this.modifier = modifier;
    }

    /**
     * Written by hand with an explicit null check. Lombok does not generate a setter when one
     * already exists, so this version is the one used.
     */
    public void setModifier(@NotNull Guid<E> modifier) {
        if (modifier == null) {
            throw new NullPointerException("modifier is marked non-null but is null");
        }
        this.modifier = modifier;
    }
}
