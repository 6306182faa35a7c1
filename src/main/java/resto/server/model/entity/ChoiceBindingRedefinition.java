/*
 * Mirrors ChoiceBinding but boxes the amounts as nullable Integers, so either amount can be left
 * null, where ChoiceBinding's ints always hold a number; nested children use this same
 * redefinition type.
 */
package resto.server.model.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;

@Getter
@Setter
public class ChoiceBindingRedefinition<E extends ProductTreeEntity> extends AbstractChoiceBinding<E> {

    @Nullable
    private Integer minimumAmount;

    @Nullable
    private Integer maximumAmount;

    @Nullable
    private List<ChoiceBindingRedefinition<Product>> childModifiers;

    public ChoiceBindingRedefinition(@NotNull Guid<E> modifier) {
        super(modifier);
    }
}
