/*
 * Turns a sequence of i elements into a HashMap. Each item is parsed by a handler from the
 * supplied factory, and its value is stored under the key that the KeyProducer derives from it.
 * The map is filled in place and returned by result(), and it is empty if no items were read.
 */
package resto.xml.sax.meta;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.xml.sax.Handler;
import resto.xml.sax.HandlerFactory;

public class CollectionToMapHandler<K, V> extends Handler<Map<K, V>> {

    @NotNull
    private HandlerFactory iHandlerFactory;

    @NotNull
    private KeyProducer<K, V> keyProducer;

    @NotNull
    private Map<K, V> result = new HashMap<>();

    public CollectionToMapHandler(String qName, @NotNull HandlerFactory iHandlerFactory,
                                  @NotNull KeyProducer<K, V> keyProducer)
            throws SAXException {
        super(qName);
        this.iHandlerFactory = iHandlerFactory;
        this.keyProducer = keyProducer;
    }

    @Override
    protected final Handler createChildHandler(String qName,
                                               String simpleClassName,
                                               String externalId)
            throws SAXException {
        // Only i children get a handler; any other tag yields null.
        if (qName.equals("i")) {
            return iHandlerFactory.create(qName, simpleClassName, externalId);
        } else {
            return null;
        }
    }

    @Override
    public void handleEndElement(String qName, @Nullable Object childValue) {
        if (qName.equals("i")) {
            // HashMap.put replaces the value on a repeated key, so of two items whose keys match,
            // the later one wins.
            result.put(keyProducer.getKey((V) childValue), (V) childValue);
        }
    }

    @Override
    public Map<K, V> result() {
        return result;
    }
}
