/*
 * Periodically sends SEND_TERMINAL_STATUS transport requests to RequestController at an interval
 * given as a time-span string. A non-positive interval stops the task, and any positive interval
 * under ten minutes is raised to 600 seconds. The task is restarted only when the effective
 * interval changes. Each tick creates and binds a new correlation id before handing over its
 * request.
 */
package resto.service;

import java.util.concurrent.ScheduledFuture;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.rabbitmq.request.TransportRequest;
import resto.rabbitmq.request.TransportRequestType;
import resto.tracing.CorrelationId;
import resto.tracing.TraceUtils;
import resto.transport.adapter.TimeSpanToIntervalConverter;
import resto.util.TaskScheduler;

public class TerminalStatusTask {

    private static final Logger log = LoggerFactory.getLogger(TerminalStatusTask.class);

    /**
     * Lower bound in seconds: 10 × 60 = 600.
     */
    private static final int MIN_INTERVAL = 10 * 60;

    /**
     * Interval of the running task, compared against new requests to avoid needless rescheduling.
     */
    private int interval = 0;
    private ScheduledFuture<?> scheduledTask;

    public void schedule(@Nullable String timeSpanInterval) {

        // Default 0 is passed to the converter, and a result of 0 leads to stop(). This local
        // variable shadows the field.
        int interval = TimeSpanToIntervalConverter.convert(timeSpanInterval, 0);

        if (interval <= 0) {
            stop();
        } else {
            if (interval < MIN_INTERVAL) {
                schedule(MIN_INTERVAL);
            } else {
                schedule(interval);
            }
        }
    }

    /**
     * Starts the task when none is scheduled, does nothing when the interval is unchanged, and
     * otherwise cancels and restarts it. For example, going from 600 to a span of 20 minutes
     * (1200) reschedules at 1200.
     */
    private void schedule(int interval) {

        if (scheduledTask == null) {
            this.interval = interval;
            log.info("Schedule TerminalStatusTask task with {} seconds interval.", interval);
            scheduledTask = RSL.get(TaskScheduler.class).scheduleAtFixedRate(this::createTransportRequest, 9, interval);

        } else if (this.interval != interval) {
            this.interval = interval;
            stop();
            log.info("Schedule TerminalStatusTask task with {} seconds interval.", interval);
            scheduledTask = RSL.get(TaskScheduler.class).scheduleAtFixedRate(this::createTransportRequest, 9, interval);
        }
    }

    private void createTransportRequest() {
        CorrelationId correlation = TraceUtils.getNew();
        // The new correlation id is set through TraceUtils before the request is handed to the
        // controller.
        TraceUtils.set(correlation);
        TransportRequest request = new TransportRequest(TransportRequestType.SEND_TERMINAL_STATUS, correlation);
        RSL.get(RequestController.class).onTransportRequest(request);
    }

    public void stop() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            log.info("Stopping TerminalStatusTask task.");
            // The running task may be interrupted. Clearing the reference lets the next schedule
            // call start a fresh task.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }
}
