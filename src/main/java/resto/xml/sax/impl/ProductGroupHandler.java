/*
 * Builds a ProductGroup from the id, localized name and code that ProductTreeEntityHandler passes
 * to createProductTreeEntity, and routes the visibilityFilter child to an EmptyHandler.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.ProductGroup;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.Handler;

public class ProductGroupHandler extends ProductTreeEntityHandler<ProductGroup>
{
    public ProductGroupHandler(@NotNull String tag, @NotNull String eid) throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException
    {
        if (qName.equals("visibilityFilter"))
        {
            // Nothing from visibilityFilter is stored, since this class has no handleEndElement
            // override to read it; other children go to the parent's handler choice.
            return new EmptyHandler(qName);
        }
        else
        {
            return super.createChildHandler(qName, cls, eid);
        }
    }
        
    @Override
    protected ProductGroup createProductTreeEntity(UUID id, LocalizableValue name, String code)
    {
        return new ProductGroup(id, name, code);
    }
}
