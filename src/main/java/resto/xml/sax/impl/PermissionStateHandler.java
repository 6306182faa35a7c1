/*
 * Turns an element's text into a PermissionState by exact constant name; the cls and eid
 * constructor arguments are not used.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.PermissionState;
import resto.xml.sax.Handler;

public class PermissionStateHandler extends Handler<PermissionState>
{
    public PermissionStateHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException
    {
        super(tag);
    }

    @Override
    public PermissionState result()
    {
        // Text that names no constant throws IllegalArgumentException.
        return PermissionState.valueOf(getString());
    }
}
