/*
 * Product-tree entity for groups; it adds nothing to ProductTreeEntity beyond building a Guid
 * typed to this class from the id and passing the name and code up.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;

public class ProductGroup extends ProductTreeEntity<ProductGroup> {

    public ProductGroup(@NotNull UUID id, @NotNull LocalizableValue name, @NotNull String code) {
        super(Guid.of(id, ProductGroup.class), name, code);
    }

}
