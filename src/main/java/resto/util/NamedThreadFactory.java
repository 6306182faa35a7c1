/*
 * Creates daemon threads named from a fixed prefix plus a per-factory counter.
 */
package resto.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Фабрика потоков-демонов с именами вида {@code <prefix>-<номер>}.
 */
public class NamedThreadFactory implements ThreadFactory {

    /**
     * Atomic, so concurrent newThread calls each get a distinct suffix.
     */
    private final AtomicInteger counter = new AtomicInteger();

    @NotNull
    private final String prefix;

    public NamedThreadFactory(@NotNull String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(@NotNull Runnable runnable) {
        // With prefix "io", the first call yields "io-1", because incrementAndGet returns the
        // value after adding one.
        final Thread thread = new Thread(runnable, prefix + "-" + counter.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
