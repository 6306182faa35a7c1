/*
 * Assembles a PriceListItemKey from XML. The department, product and productSize children are
 * parsed by GuidHandlers typed to their entity classes, and scheduledDocumentId is read as a UUID
 * from text. Unlike the entity handlers, this class extends Handler directly and builds the key
 * with a no-argument constructor in result, so no id is involved. The cls and eid constructor
 * arguments are not used.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.Department;
import resto.server.model.entity.PriceListItemKey;
import resto.server.model.entity.Product;
import resto.server.model.entity.ProductSize;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class PriceListItemKeyHandler extends Handler<PriceListItemKey>
{
    private Guid<Department> department;
    private Guid<Product> product;
    private Guid<ProductSize> productSize;
    private UUID scheduledDocumentId;

    public PriceListItemKeyHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid)
            throws SAXException
    {
        super(tag);
    }
    
    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException
    {
        switch (qName)
        {
            case "department":
                return new GuidHandler<>(qName, Department.class);
            case "product":
                return new GuidHandler<>(qName, Product.class);
            case "productSize":
                return new GuidHandler<>(qName, ProductSize.class);
            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue)
    {
        super.handleEndElement(qName, childValue);
        switch (qName)
        {
            case "department":
                // childValue is the Guid returned by the GuidHandler made for this tag in
                // createChildHandler.
                department = (Guid<Department>)childValue;
                break;
            case "product":
                product = (Guid<Product>)childValue;
                break;
            case "productSize":
                productSize = (Guid<ProductSize>)childValue;
                break;
            case "scheduledDocumentId":
                // The value comes from this element's own text via getUuid, with no dedicated
                // child handler.
                scheduledDocumentId = getUuid();
                break;
        }
    }
    
    @Override
    public PriceListItemKey result()
    {
        // Each call builds a new key from the current fields; a child that never appeared leaves
        // its field null.
        PriceListItemKey result = new PriceListItemKey();
        result.setDepartment(department);
        result.setProduct(product);
        result.setProductSize(productSize);
        result.setScheduledDocumentId(scheduledDocumentId);
        return result;
    }
}
