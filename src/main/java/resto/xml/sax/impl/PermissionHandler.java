/*
 * Maps an element's text to a Permission and recognises only CAN_DELIVERY_COURIER, by its exact
 * name; the cls and eid constructor arguments are not used.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.Permission;
import resto.xml.sax.Handler;

public class PermissionHandler extends Handler<Permission>
{
    public PermissionHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException
    {
        super(tag);
    }
    
    @Override
    public Permission result()
    {
        if(Permission.CAN_DELIVERY_COURIER.name().equals(getString()))
        {
            return Permission.CAN_DELIVERY_COURIER;
        }
        // Any other text yields null rather than an exception.
        return null;
    }
}
