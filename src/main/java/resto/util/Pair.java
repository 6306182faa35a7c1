/*
 * Immutable value pair; Lombok generates the constructor, getters, equals and hashCode.
 */
package resto.util;

import lombok.Value;

@Value
public class Pair<F, S> {
    F first;
    S second;
}
