/*
 * Wraps one scheduled thread pool, built from the given size and thread factory, and runs
 * immediate, delayed and fixed-rate tasks on it. When the ShutdownListener callback fires, the
 * pool is stopped.
 */
package resto.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.ShutdownListener;

public class TaskScheduler implements ShutdownListener {

    private static final Logger log = LoggerFactory.getLogger(TaskScheduler.class);

    private final ScheduledExecutorService executorService;

    public TaskScheduler(int corePoolSize, ThreadFactory threadFactory) {
        this.executorService = Executors.newScheduledThreadPool(corePoolSize, threadFactory);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, int initialDelaySeconds, int periodSeconds) {
        // Runs of one task never overlap; if a run throws, all later runs are suppressed, and only
        // the returned future shows it.
        return executorService.scheduleAtFixedRate(command, initialDelaySeconds, periodSeconds, TimeUnit.SECONDS);
    }

    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return executorService.schedule(command, delay, unit);
    }

    public void execute(Runnable command) {
        executorService.execute(command);
    }

    @Override
    public void onShutdown() {
        try {
            // shutdownNow interrupts running tasks and drops queued ones; any task submitted
            // afterwards is rejected with RejectedExecutionException.
            executorService.shutdownNow();
        } catch (Exception ex) {
            log.error("Exception occurred while shutting down executor service.", ex);
        }
    }
}
