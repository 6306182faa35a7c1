/*
 * Bundles a full nomenclature snapshot into one UPDATE_NOMENCLATURES message: products, product
 * groups, product hierarchies and sizes, plus revision, timestamp and CRM id. All four lists are
 * annotated @NotNull, and toString relies on that by calling size() on each. The lists travel side
 * by side and the class does not relate them to each other.
 */
package resto.transport.exchange;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import resto.transport.model.Product;
import resto.transport.model.ProductsGroup;
import resto.transport.model.ProductsHierarchy;
import resto.transport.model.Size;

public class NomenclatureUpdate extends CrmIdRmsMessage {
    @NotNull
    private List<Product> products;
    @NotNull
    private List<ProductsGroup> groups;
    @NotNull
    private List<ProductsHierarchy> productHierarchies;
    @NotNull
    private List<Size> sizes;

    public NomenclatureUpdate(@NotNull List<Product> products,
                              @NotNull List<ProductsGroup> groups,
                              @NotNull List<ProductsHierarchy> productHierarchies,
                              @NotNull List<Size> sizes,
                              int revision,
                              long timestamp, String crmId) {
        // All four lists are stored by reference with no copy. The caller must not mutate them
        // after handing them over.
        super(RmsMessageType.UPDATE_NOMENCLATURES, revision, timestamp, crmId);
        this.products = products;
        this.groups = groups;
        this.productHierarchies = productHierarchies;
        this.sizes = sizes;
    }

    @Override
    public String toString() {
        // E.g. 2 products, 1 group, 0 hierarchies and 3 sizes at revision 5 print as {Product[2],
        // ProductsGroup[1], ProductsHierarchy[0], Size[3], revision=5}. Any null list throws
        // NullPointerException despite the annotations.
        return String.format(
                "{Product[%d], ProductsGroup[%d], ProductsHierarchy[%d], Size[%d], revision=%d}",
                products.size(),
                groups.size(),
                productHierarchies.size(),
                sizes.size(),
                getRevision());
    }

    @NotNull
    public List<Product> getProducts() {
        return products;
    }

    @NotNull
    public List<ProductsGroup> getGroups() {
        return groups;
    }

    @NotNull
    public List<ProductsHierarchy> getProductHierarchies() {
        return productHierarchies;
    }

    @NotNull
    public List<Size> getSizes() {
        return sizes;
    }
}
