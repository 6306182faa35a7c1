/*
 * Keeps one static map from service class to a single instance: register calls the supplier once
 * and stores its result, and get casts the lookup, returning null for unregistered classes.
 */
package resto;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Simple service locator holding one instance per registered service class.
 */
@SuppressWarnings("unchecked")
public class RSL {
    private static final RSL instance = new RSL();

    private final Map<Class<?>, Object> services = new HashMap<>();

    @SuppressWarnings("unused")
    public static <T> T get(@NotNull Class<T> serviceClass) {
        return (T) instance.services.get(serviceClass);
    }

    @SuppressWarnings("SameParameterValue")
    static <T> void register(Class<T> serviceClass, Supplier<T> serviceSupplier) {
        // A repeated registration replaces the earlier instance.
        instance.services.put(serviceClass, serviceSupplier.get());
    }
}
