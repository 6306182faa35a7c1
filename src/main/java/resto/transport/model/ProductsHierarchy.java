/*
 * Immutable bundle of a hierarchy type string, its levels and the product bindings placed into
 * them, all assigned once in the constructor.
 */
package resto.transport.model;

import java.util.List;

public class ProductsHierarchy {

    private final String type;

    private final List<HierarchyLevel> levels;

    private final List<ProductHierarchyBinding> products;

    public ProductsHierarchy(String type, List<HierarchyLevel> levels, List<ProductHierarchyBinding> products) {
        this.type = type;
        this.levels = levels;
        this.products = products;
    }
}
