/*
 * Size helpers that accept null: getSize passes null through, while tryGetSize turns null into 0.
 */
package resto.util;

import java.util.Collection;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nullable;

public class CollectionsUtil {

    /**
     * The contract tells static analysis that only a null argument gives null; unboxing that null
     * into an int throws.
     */
    @Nullable
    @Contract("null -> null; !null -> !null")
    public static Integer getSize(@Nullable Collection<?> collection) {
        if (collection == null) {
            return null;
        } else {
            return collection.size();
        }
    }

    /**
     * Returns the number of elements of a collection, or 0 for null.
     */
    public static int tryGetSize(@Nullable Collection<?> collection) {
        if (collection == null) {
            return 0;
        } else {
            return collection.size();
        }
    }
}
