/*
 * Builds a PriceListItem from XML. The product and productSize children are parsed by GuidHandlers
 * typed to their entity class. The dates, price and included flag are read from element text as
 * each child ends. createEntity copies every stored field into a new item with the given id. The
 * cls constructor argument is accepted but not used.
 */
package resto.xml.sax.impl;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.PriceListItem;
import resto.server.model.entity.Product;
import resto.server.model.entity.ProductSize;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class PriceListItemHandler extends EntityHandler<PriceListItem>
{
    private LocalDateTime dateFrom;
    private LocalDateTime dateTo;
    private Guid<Product> product;
    private Guid<ProductSize> productSize;
    private BigDecimal price;
    private boolean included;

    public PriceListItemHandler(@NotNull String tag, @NotNull String cls, @NotNull String eid)
            throws SAXException
    {
        super(tag, eid);
    }
    
    /**
     * Only product and productSize get dedicated handlers; every other child name falls back to
     * the parent's handler choice.
     */
    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException
    {
        switch (qName)
        {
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
            case "dateFrom":
                dateFrom = getLocalDateTime();
                break;
            case "dateTo":
                dateTo = getLocalDateTime();
                break;
            case "product":
                // childValue is the Guid produced by the GuidHandler created for this same tag in
                // createChildHandler.
                product = (Guid<Product>)childValue;
                break;
            case "productSize":
                productSize = (Guid<ProductSize>)childValue;
                break;
            case "price":
                price = getBigDecimal();
                break;
            case "included":
                included = getBoolean();
                break;
        }
    }
    
    @Override
    protected PriceListItem createEntity(UUID id)
    {
        // Fields that no child element set reach the item as null, or as false for included.
        PriceListItem result = new PriceListItem(id);
        result.setDateFrom(dateFrom);
        result.setDateTo(dateTo);
        result.setProduct(product);
        result.setProductSize(productSize);
        result.setPrice(price);
        result.setIncluded(included);
        return result;
    }
}
