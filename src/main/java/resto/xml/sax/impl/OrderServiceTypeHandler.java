/*
 * Turns an element's text into an OrderServiceType constant by name in result(); the cls and eid
 * constructor arguments are ignored.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.OrderServiceType;
import resto.xml.sax.Handler;

public class OrderServiceTypeHandler extends Handler<OrderServiceType> {
    public OrderServiceTypeHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    public OrderServiceType result() {
        // valueOf throws IllegalArgumentException when the text names no constant.
        return OrderServiceType.valueOf(getString());
    }
}
