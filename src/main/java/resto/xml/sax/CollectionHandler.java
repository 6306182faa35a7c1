/*
 * Collects the decoded value of each <i> child into a collection, creating item handlers through a
 * factory so that one class serves any element type.
 */
package resto.xml.sax;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

public class CollectionHandler<T> extends Handler<Collection<T>> {

    @NotNull
    private HandlerFactory iHandlerFactory;
    @NotNull
    private Collection<T> result;


    public CollectionHandler(String tag, @NotNull HandlerFactory iHandlerFactory) throws SAXException {
        // Defaults to a new ArrayList; the other constructor lets the caller supply the collection
        // to fill.
        this(tag, new ArrayList<>(), iHandlerFactory);
    }


    public CollectionHandler(String tag, @NotNull Collection<T> result,
            @NotNull HandlerFactory iHandlerFactory
    )
            throws SAXException
    {
        super(tag);
        this.result = result;
        this.iHandlerFactory = iHandlerFactory;
    }


    @Override
    protected final Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        // Elements other than <i> get no handler, and their end events are ignored in
        // handleEndElement.
        if (qName.equals("i")) {
            return iHandlerFactory.create(qName, cls, eid);
        } else {
            return null;
        }
    }


    @Override
    public Collection<T> result() {
        return result;
    }


    @Override
    public void handleEndElement(String qName, @Nullable Object childValue) {
        if (qName.equals("i")) {
            // An item written as <i null="1"/> never reaches this point, because Handler skips the
            // end of a null-marked element; such an item is dropped rather than added as null.
            result.add((T) childValue);
        }
    }

}
