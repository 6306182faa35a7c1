/*
 * Builds an ExternalHierarchyProduct from XML by adding two values to those the
 * ExternalHierarchyEntityHandler base collects: a product reference parsed by a GuidHandler child
 * and a needUpdateByNomenclature flag. Each end tag goes to the base class first, and then this
 * class stores its own field. createExternalHierarchyTreeEntity copies both values onto the new
 * entity for the id it is given.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.ExternalHierarchyProduct;
import resto.server.model.entity.Product;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class ExternalHierarchyProductHandler extends ExternalHierarchyEntityHandler<ExternalHierarchyProduct> {

    private Guid<Product> product;
    private boolean needUpdateByNomenclature;

    public ExternalHierarchyProductHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        if (tag.equals("product")) {
            return new GuidHandler<Product>(tag, Product.class);
        } else {
            return super.createChildHandler(tag, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        switch (tag) {
            case "product":
                // childValue is the Guid from the GuidHandler that createChildHandler made for
                // this tag; if no product element appears, the constructor receives null.
                product = (Guid<Product>) childValue;
                break;
            case "needUpdateByNomenclature":
                needUpdateByNomenclature = getBoolean();
                break;
        }
    }

    @Override
    public ExternalHierarchyProduct createExternalHierarchyTreeEntity(UUID id) {
        ExternalHierarchyProduct result = new ExternalHierarchyProduct(id, product);
        result.setNeedUpdateByNomenclature(needUpdateByNomenclature);
        return result;
    }
}
