/*
 * Sends entity-changed notifications one at a time. Callers enqueue notifications, and sendNext or
 * scheduleNext promotes the next queued one to current and starts a repeating task that calls send
 * every RETRY_INTERVAL. Each run either posts over HTTP and passes the returned start revision to
 * RequestController as a transport request, or publishes an EntityChanged message. The task keeps
 * repeating until removeNotification stops it, an error ends it, or the retry counter runs out.
 * The queue, the current notification and the counter are shared under lock.
 */
package resto.service;

import com.rabbitmq.client.AlreadyClosedException;

import java.net.SocketException;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import net.jcip.annotations.GuardedBy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.config.ExchangeConfig;
import resto.rabbitmq.ChannelClosedException;
import resto.rabbitmq.MessageSender;
import resto.rabbitmq.request.TransportRequest;
import resto.rabbitmq.request.TransportRequestFactory;
import resto.rabbitmq.request.TransportRequestType;
import resto.tracing.CorrelationId;
import resto.tracing.TraceUtils;
import resto.transport.api.TransportClient;
import resto.transport.api.dto.EntityChangedRequest;
import resto.transport.api.dto.EntityChangedResponse;
import resto.transport.exchange.EntityChanged;
import resto.util.LimitedCounter;
import resto.util.LimitedCounterException;
import resto.util.MessageQueue;
import resto.util.TaskScheduler;

public class NotificationService {

    private static final Logger log = LoggerFactory.getLogger(NotificationService.class);

    /**
     * Period between repeated sends of the current notification, passed to scheduleAtFixedRate as
     * its rate argument.
     */
    private static final int RETRY_INTERVAL = 90;
    /**
     * Limit given to the counter; send increments it on every run and treats the
     * LimitedCounterException it throws as the end of retries for the current notification.
     */
    private static final int MAX_RETRY = 5;

    private final int notificationPeriodSec;
    @NotNull
    private final TaskScheduler taskScheduler;
    @NotNull
    private final ConfigStorage configStorage;
    @NotNull
    private final MessageSender messageSender;
    @NotNull
    private final TransportClient transportClient;

    /**
     * Guards queue, currentNotification and counter; synchronized is reentrant, so stop can take
     * it again while removeNotification already holds it.
     */
    private final Object lock = new Object();

    @GuardedBy("lock")
    private MessageQueue<Notification> queue = new MessageQueue<>();

    /**
     * Set when sendNext starts a task and cleared by stop; while it is set sendNext starts
     * nothing, so one notification at a time is in flight.
     */
    @GuardedBy("lock")
    @Nullable
    private Notification currentNotification = null;

    /**
     * Counts runs of the current task; it is cleared only in stop, so the count starts fresh for
     * the next notification.
     */
    @GuardedBy("lock")
    @NotNull
    private LimitedCounter counter = new LimitedCounter(MAX_RETRY);

    /**
     * Handle of the repeating task for currentNotification, kept so stop can cancel it.
     */
    @Nullable
    private ScheduledFuture<?> task = null;

    public NotificationService(
            final int notificationPeriod,
            @NotNull final TaskScheduler taskScheduler,
            @NotNull final ConfigStorage configStorage,
            @NotNull final MessageSender messageSender,
            @NotNull final TransportClient transportClient
    ) {
        this.notificationPeriodSec = notificationPeriod;
        this.taskScheduler = taskScheduler;
        this.configStorage = configStorage;
        this.messageSender = messageSender;
        this.transportClient = transportClient;
    }

    void enqueue(@NotNull final Set<Notification> notifications) {
        notifications.forEach(this::enqueue);
    }

    void enqueue(@NotNull final Notification notification) {
        // The queue returns the correlation id of an equal notification already queued, or null
        // when this one was added; only the log message differs.
        final CorrelationId previousCorrelationId = enqueueNotification(notification);
        if (previousCorrelationId == null) {
            log.info("Added notification {} to the queue.", notification);
        } else {
            log.info("Notification {} is already in queue with correlationId={}",
                    notification, previousCorrelationId.getId());
        }
    }

    private CorrelationId enqueueNotification(@NotNull final Notification notification) {
        synchronized (lock) {
            return queue.enqueue(notification);
        }
    }

    /**
     * Used after the request queue drains or after an unexpected send error, waiting
     * notificationPeriodSec before the first send.
     */
    void scheduleNext() {
        final Notification notification = sendNext(notificationPeriodSec);
        if (notification != null) {
            log.info("Notification task started for {} with delay {} seconds.", notification, notificationPeriodSec);
        }
    }

    /**
     * Starts the next notification with no delay; used for new notifications, connection recovery
     * and after the retry limit.
     */
    void sendNext() {
        final Notification notification = sendNext(0);
        if (notification != null) {
            log.info("Notification task started for {} with delay {} seconds.", notification, 0);
        }
    }

    /**
     * Returns the notification whose task was started, or null when one is already current or the
     * queue yields none; callers log only in the first case.
     */
    @Nullable
    private Notification sendNext(final int delay) {
        synchronized (lock) {
            if (currentNotification == null) {
                final Notification notification = queue.getNext();
                if (notification != null) {
                    currentNotification = notification;
                    // Example: with delay 0 the first send runs at once and repeats every 90 until
                    // stop cancels it.
                    task = taskScheduler.scheduleAtFixedRate(() -> this.send(notification), delay, RETRY_INTERVAL);
                    return notification;
                }
            }
            return null;
        }
    }

    /**
     * Called when a transport request answers this notification: stops its task if it is the
     * current one, then drops it from the queue and returns the queue's result.
     */
    @Nullable
    CorrelationId removeNotification(@NotNull final Notification notification) {
        synchronized (lock) {
            if (notification.equals(currentNotification)) {
                stop();
            }
            return queue.remove(notification);
        }
    }

    /**
     * Runs as the repeating task body, with the notification's correlation id set for tracing and
     * cleared in finally.
     */
    private void send(@NotNull final Notification notification) {
        TraceUtils.set(notification.getCorrelationId());
        try {
            synchronized (lock) {
                // Incremented before sending, so the run that passes MAX_RETRY throws here and
                // sends nothing.
                counter.increment();
            }
            final ExchangeConfig exchangeConfig = configStorage.getExchangeConfig();
            final String changedEntity = notification.getChangedEntity().getName();
            // A successful send does not stop the task; the notification is sent again every
            // interval until a matching transport request removes it.
            if (exchangeConfig.getExchangeStrategy().sendNotificationsThroughHttp()) {
                final EntityChangedRequest request = new EntityChangedRequest(changedEntity);
                log.info("Entity changed request {}", request);
                final EntityChangedResponse response = transportClient.notifyEntityChanged(request);
                log.info("Entity changed response {}", response);
                final TransportRequestType type = notification.getChangedEntity().getInternalRequestType();
                final TransportRequest transportRequest = TransportRequestFactory.create(
                        type,
                        response.getStartRevision(),
                        notification.getCorrelationId()
                );
                // Feeds the reply into the request queue, whose handler then removes this
                // notification.
                RSL.get(RequestController.class).onTransportRequest(transportRequest);
            } else {
                messageSender.send(new EntityChanged(exchangeConfig.getAppId(), changedEntity));
            }
        } catch (final LimitedCounterException e) {
            log.warn("Reached retry limit for notification {}", notification.getChangedEntity().getName());
            stop();
            onRetryLimit(notification);
            return;
        } catch (final ChannelClosedException e) {
            log.error("Could not send notification {} due to closed channel.", notification, e);
            stop();
            return;
        } catch (final SocketException | AlreadyClosedException e) {
            log.error("Could not send notification {} due to connection error.", notification, e);
            stop();
            return;
        } catch (final Exception e) {
            log.error("Exception occurred while sending notification {}.", notification, e);
            stop();
            onUnexpectedError(notification);
            return;
        } finally {
            TraceUtils.clean();
        }
    }

    /**
     * Acts only while the task is live: clears the current notification and the counter under
     * lock, then cancels the task with interruption; a cancel failure is logged, not rethrown.
     */
    private void stop() {
        if (task != null && !task.isDone() && !task.isCancelled()) {
            log.info("Notification task stopped for {}.", currentNotification);
            synchronized (lock) {
                currentNotification = null;
                counter.clear();
            }
            try {
                task.cancel(true);
            } catch (final Exception e) {
                log.error("Exception occurred while canceling notification task.", e);
            }
        }
    }

    /**
     * Gives up on this notification and starts the next queued one at once.
     */
    private void onRetryLimit(@NotNull final Notification notification) {
        synchronized (lock) {
            queue.remove(notification);
        }
        sendNext();
    }

    private void onUnexpectedError(@NotNull final Notification notification) {
        synchronized (lock) {
            // Removing first lets the enqueue add it afresh instead of reporting it as already
            // queued.
            queue.remove(notification);
            queue.enqueue(notification);
        }
        scheduleNext();
    }

}
