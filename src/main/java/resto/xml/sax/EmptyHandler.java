/*
 * Handler that tracks its element through to the closing tag but yields null, so the subtree is
 * consumed and its value discarded.
 */
package resto.xml.sax;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

public class EmptyHandler extends Handler<Object> {

    public EmptyHandler(@NotNull String tag)
            throws SAXException
    {
        super(tag);
    }


    @Override
    public Object result() {
        return null;
    }

}
