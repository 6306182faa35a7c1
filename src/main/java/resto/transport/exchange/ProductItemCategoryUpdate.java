/*
 * Sends the list of product item categories as an UPDATE_PRODUCT_ITEM_CATEGORIES message with
 * revision, timestamp and CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.ProductItemCategory;

public class ProductItemCategoryUpdate extends CrmIdRmsMessage {
    private List<ProductItemCategory> productItemCategories;

    public ProductItemCategoryUpdate(List<ProductItemCategory> productItemCategories,
                                     int revision,
                                     long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_PRODUCT_ITEM_CATEGORIES, revision, timestamp, crmId);

        // Stores the caller's list itself, not a copy. Null is accepted here but breaks toString.
        this.productItemCategories = productItemCategories;
    }

    @Override
    public String toString() {
        // Count plus revision only, e.g. one item category at revision 10 gives
        // {ProductItemCategory[1], revision=10}. A null list throws NullPointerException.
        return String.format("{ProductItemCategory[%d], revision=%d}", productItemCategories.size(), getRevision());
    }

    public List<ProductItemCategory> getProductItemCategories() {
        return productItemCategories;
    }
}
