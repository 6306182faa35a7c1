/*
 * Builds a ProductScale from XML and adds a reference to its default size. The defaultProductSize
 * child is parsed by a GuidHandler typed to ProductSize, its result is kept when the element ends,
 * and createLocalizableEntity sets it on the new scale.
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

public class ProductScaleHandler extends LocalizableEntityHandler<ProductScale>
{
    private Guid<ProductSize> defaultProductSize;

    public ProductScaleHandler(@NotNull String tag, @NotNull String eid) throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException
    {
        // Only defaultProductSize gets a dedicated handler; all other children go to the parent's
        // handler choice.
        if (qName.equals("defaultProductSize"))
        {
            return new GuidHandler<>(qName, ProductSize.class);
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
        if (qName.equals("defaultProductSize"))
        {
            defaultProductSize = (Guid<ProductSize>)childValue;
        }
    }
        
    @Override
    protected ProductScale createLocalizableEntity(UUID id, LocalizableValue name)
    {
        ProductScale result = new ProductScale(id, name);
        // If no defaultProductSize element ended before this call, the scale gets null.
        result.setDefaultProductSize(defaultProductSize);
        return result;
    }
}
