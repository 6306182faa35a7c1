/*
 * Derives the map key under which a parsed value is stored.
 */
package resto.xml.sax.meta;

@FunctionalInterface
public interface KeyProducer<K, V> {
    K getKey(V value);
}
