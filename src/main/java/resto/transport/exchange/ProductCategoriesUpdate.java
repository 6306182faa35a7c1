/*
 * Sends the list of product categories as an UPDATE_PRODUCT_CATEGORIES message with revision,
 * timestamp and CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.ProductCategory;

public class ProductCategoriesUpdate extends CrmIdRmsMessage {
    private List<ProductCategory> productCategories;

    public ProductCategoriesUpdate(List<ProductCategory> productCategories,
                                   int revision,
                                   long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_PRODUCT_CATEGORIES, revision, timestamp, crmId);
        // The list reference is kept as given, so the caller's later edits show through
        // getProductCategories.
        this.productCategories = productCategories;
    }

    @Override
    public String toString() {
        // E.g. six categories at revision 3 print as {ProductCategory[6], revision=3}. A null list
        // throws NullPointerException.
        return String.format("{ProductCategory[%d], revision=%d}", productCategories.size(), getRevision());
    }

    public List<ProductCategory> getProductCategories() {
        return productCategories;
    }
}
