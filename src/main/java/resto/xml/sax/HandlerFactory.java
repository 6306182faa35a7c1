/*
 * Builds the handler for an element from its tag and its optional cls and eid attributes.
 */
package resto.xml.sax;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

@FunctionalInterface
public interface HandlerFactory {

    Handler create(@NotNull String tag, @Nullable String cls, @Nullable String eid)
        throws SAXException;

}
