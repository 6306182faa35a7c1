/*
 * Builds a ProductCategory from its XML element using only the id and localized name supplied by
 * LocalizableEntityHandler; no extra child values are read here.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.ProductCategory;

public class ProductCategoryHandler extends LocalizableEntityHandler<ProductCategory>
{
    public ProductCategoryHandler(@NotNull String tag, @NotNull String eid)
        throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected ProductCategory createLocalizableEntity(UUID id, LocalizableValue name)
    {
        return new ProductCategory(id, name);
    }
}
