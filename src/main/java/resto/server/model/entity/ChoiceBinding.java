/*
 * Describes a choice binding for a modifier given by a Guid of a product-tree entity type. The
 * amounts and flags are zero and false until they are set through the Lombok setters.
 */
package resto.server.model.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;

@Getter
@Setter
@ToString
public class ChoiceBinding<E extends ProductTreeEntity> extends AbstractChoiceBinding<E> {

    private int minimumAmount;

    private int maximumAmount;

    private boolean required;

    private boolean hideIfDefaultAmount;

    private boolean childModifiersHaveMinMaxRestrictions;

    private boolean splittable;

    /**
     * Child modifiers nest as bindings typed to Product, so they can go on to any depth.
     */
    @Nullable
    private List<ChoiceBinding<Product>> childModifiers;

    public ChoiceBinding(@NotNull Guid<E> modifier) {
        super(modifier);
    }
}
