/*
 * Builds an OrderType from its XML element: the text of the orderServiceType and
 * defaultForServiceType children is kept in fields as each child ends, and
 * createLocalizableEntity, given the id and name, passes those fields into the new entity.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.OrderServiceType;
import resto.server.model.entity.OrderType;

public class OrderTypeHandler extends LocalizableEntityHandler<OrderType>
{
    private OrderServiceType orderServiceType;
    private boolean defaultForServiceType;
    
    public OrderTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue)
    {
        super.handleEndElement(qName, childValue);
        switch (qName)
        {
            case "orderServiceType":
                // valueOf needs the exact constant name, so any other text throws
                // IllegalArgumentException. If this element never appears, the field is still null
                // when the entity is built.
                this.orderServiceType = OrderServiceType.valueOf(getString());
                break;
            case "defaultForServiceType":
                this.defaultForServiceType = getBoolean();
                break;
        }
    }
    
    @Override
    protected OrderType createLocalizableEntity(UUID id, LocalizableValue name)
    {
        OrderType result = new OrderType(id, name, this.orderServiceType);
        result.setDefaultForServiceType(defaultForServiceType);
        return result;
    }
}
