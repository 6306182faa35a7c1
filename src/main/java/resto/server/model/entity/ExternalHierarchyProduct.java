/*
 * Hierarchy node that links to a Product by a Guid required at construction, plus a
 * needUpdateByNomenclature flag that is false unless set.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

@Getter
@Setter
public class ExternalHierarchyProduct extends ExternalHierarchyTreeEntity<ExternalHierarchyProduct> {

    @NotNull
    private Guid<Product> product;

    private boolean needUpdateByNomenclature;

    public ExternalHierarchyProduct(@NotNull UUID id, @NotNull Guid<Product> product) {
        super(Guid.of(id, ExternalHierarchyProduct.class));
        this.product = product;
    }
}
