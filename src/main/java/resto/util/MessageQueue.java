/*
 * Queue without duplicates, kept in insertion order by a map from each message to its correlation
 * ID; message equality decides what counts as a duplicate. getNext only peeks, so callers must
 * call remove to advance.
 */
package resto.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import net.jcip.annotations.NotThreadSafe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.tracing.CorrelationId;

/**
 * <p>Очередь сообщений исключает
 * присутствие в ней дублей сообщений.</p>
 */
@NotThreadSafe
public class MessageQueue<M extends WithCorrelationId> {

    private LinkedHashMap<M, CorrelationId> queue = new LinkedHashMap<>();

    @Nullable
    public CorrelationId enqueue(@NotNull M message) {
        // Returns null when the message is newly added; otherwise it returns the stored ID and
        // leaves the first entry and its position unchanged.
        return queue.putIfAbsent(message, message.getCorrelationId());
    }

    @Nullable
    public M getNext() {
        Iterator<M> messageIterator = queue.keySet().iterator();
        if (messageIterator.hasNext()) {
            return messageIterator.next();
        }
        return null;
    }

    @Nullable
    public CorrelationId remove(@NotNull M message) {
        return queue.remove(message);
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public void clear() {
        queue.clear();
    }

    /**
     * Returns the live key view: removing through it also removes from the queue.
     */
    public Set<M> messages() {
        return queue.keySet();
    }
}
