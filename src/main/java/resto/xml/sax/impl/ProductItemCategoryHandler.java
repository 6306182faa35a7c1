/*
 * Builds a ProductItemCategory from XML. code, name, shortName and the system flag are taken from
 * element text as each child ends. The first three go to the constructor and system goes to a
 * setter, after which PersistedEntityHandler applies its common persisted fields to the result.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.ProductItemCategory;

public class ProductItemCategoryHandler extends PersistedEntityHandler<ProductItemCategory>
{
    private String code;
    private String name;
    private String shortName;
    private boolean system;

    public ProductItemCategoryHandler(@NotNull String tag, @NotNull String eid) throws SAXException
    {
        super(tag, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue)
    {
        super.handleEndElement(qName, childValue);
        switch (qName)
        {
            case "code":
                code = getString();
                break;
            case "name":
                name = getString();
                break;
            case "shortName":
                shortName = getString();
                break;
            case "system":
                system = getBoolean();
                break;
        }
    }

    @Override
    protected ProductItemCategory createPersistedEntity(UUID id)
    {
        // Any of the three strings is null if its element did not end before this call; system
        // defaults to false.
        ProductItemCategory result = new ProductItemCategory(id, code, name, shortName);
        result.setSystem(system);
        return result;
    }
}
