package resto.transport.adapter;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import resto.transport.exchange.RmsMessageType;

/**
 * Стратегия для Gson-конвертера, исключающая запись служебных полей и классов в JSON
 */
public class RmsMessageExclusionStrategy implements ExclusionStrategy {
    /**
     * A field named isPartial is skipped in every class, not only in message types.
     */
    @Override
    public boolean shouldSkipField(final FieldAttributes f) {
        return f.getName().equals("isPartial");
    }

    @Override
    public boolean shouldSkipClass(final Class<?> clazz) {
        // Fields of this type are never written.
        return clazz.equals(RmsMessageType.class);
    }
}
