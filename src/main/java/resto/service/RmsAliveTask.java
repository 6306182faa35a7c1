/*
 * Sends RmsAlive heartbeats carrying the version through the MessageSender at a fixed rate,
 * starting 5 after scheduling. schedule starts the task, or restarts it when the interval changes,
 * and stop cancels it.
 */
package resto.service;

import java.util.concurrent.ScheduledFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.rabbitmq.ChannelClosedException;
import resto.rabbitmq.MessageSender;
import resto.tracing.TraceUtils;
import resto.transport.adapter.TimeSpanToIntervalConverter;
import resto.transport.exchange.RmsAlive;
import resto.util.TaskScheduler;

public class RmsAliveTask {

    private static final Logger log = LoggerFactory.getLogger(RmsAliveTask.class);

    private static final int DEFAULT_RMS_ALIVE_INTERVAL = 30;

    private final String version;
    /**
     * Interval of the running task, compared by schedule to decide whether a restart is needed.
     */
    private int interval = DEFAULT_RMS_ALIVE_INTERVAL;
    private ScheduledFuture<?> scheduledTask;

    public RmsAliveTask(String version) {
        this.version = version;
    }

    public void schedule(String timeSpanInterval) {
        // Falls back to the default when conversion gives 0.
        int interval = TimeSpanToIntervalConverter.convert(timeSpanInterval, DEFAULT_RMS_ALIVE_INTERVAL);
        if (interval == 0) {
            interval = DEFAULT_RMS_ALIVE_INTERVAL;
        }
        schedule(interval);
    }

    /**
     * Example: when scheduled at 30, a call with 60 cancels and reschedules, and a second call
     * with 60 does nothing. After stop the handle is null, so the next call starts afresh.
     */
    private void schedule(int interval) {
        if (scheduledTask == null) {
            this.interval = interval;
            log.info("Schedule RmsAlive task with {} seconds interval.", interval);
            scheduledTask = RSL.get(TaskScheduler.class).scheduleAtFixedRate(this::sendRmsAlive, 5, interval);
        } else if (this.interval != interval) {
            this.interval = interval;
            stop();
            log.info("Schedule RmsAlive task with {} seconds interval.", interval);
            scheduledTask = RSL.get(TaskScheduler.class).scheduleAtFixedRate(this::sendRmsAlive, 5, interval);
        }
    }

    private void sendRmsAlive() {
        try {
            TraceUtils.set(TraceUtils.getNew());

            RSL.get(MessageSender.class).send(new RmsAlive(version));
        } catch (final ChannelClosedException e) {
            log.error("Cannot send rms alive request. {}", e.getMessage());
            stop();
        } catch (final Exception e) {
            log.error("Cannot send rms alive request.", e);
        } finally {
            TraceUtils.clean();
        }
    }

    public void stop() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            log.info("Stopping ReportRmsAlive task.");
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }
}
