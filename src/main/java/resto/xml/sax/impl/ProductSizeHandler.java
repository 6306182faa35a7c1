/*
 * Builds a ProductSize from XML. The productScale child is parsed by a GuidHandler typed to
 * ProductScale and kept when it ends, and priority is read as an integer from its text.
 * createLocalizableEntity passes the scale reference to the constructor and sets the priority.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.ProductScale;
import resto.server.model.entity.ProductSize;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class ProductSizeHandler extends LocalizableEntityHandler<ProductSize>
{
    private Guid<ProductScale> productScale;
    private int priority;

    public ProductSizeHandler(@NotNull String tag, @NotNull String eid) throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException
    {
        // Only productScale gets a dedicated handler; other children go to the parent's handler
        // choice.
        if (qName.equals("productScale"))
        {
            return new GuidHandler<>(qName, ProductScale.class);
        }
        else
        {
            return super.createChildHandler(qName, cls, eid);
        }
    }
    
    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue)
    {
        super.handleEndElement(qName, childValue);
        switch (qName)
        {
            case "productScale":
                productScale = (Guid<ProductScale>)childValue;
                break;
            case "priority":
                priority = getInteger();
                break;
        }
    }
        
    @Override
    protected ProductSize createLocalizableEntity(UUID id, LocalizableValue name)
    {
        // A missing productScale element passes null to the constructor, and a missing priority
        // element leaves 0.
        ProductSize result =  new ProductSize(id, name, productScale);
        result.setPriority(priority);
        return result;
    }
}
