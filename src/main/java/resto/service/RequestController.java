/*
 * Serialises transport requests and coordinates them with NotificationService. onTransportRequest
 * queues a request and asynchronously runs processNext, which hands one current request at a time
 * to handleRequest on the task scheduler. handleRequest removes the notification that the request
 * answers, turns the request into an RmsMessage through the dispatcher, and sends it over HTTP or
 * RabbitMQ according to the configured strategy. finishAndProcessNext then clears the request and
 * takes the next one. Notifications go out only while no request waits: onNotifications starts
 * them at once only on an empty request queue, and processNext schedules the next one when it
 * finds the queue empty.
 */
package resto.service;

import com.rabbitmq.client.AlreadyClosedException;

import java.net.SocketException;
import java.util.LinkedHashSet;
import java.util.Set;

import net.jcip.annotations.GuardedBy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.config.ConfigStorage;
import resto.config.ExchangeStrategy;
import resto.rabbitmq.ChannelClosedException;
import resto.rabbitmq.ConnectionListener;
import resto.rabbitmq.MessageSender;
import resto.rabbitmq.MessageSizeException;
import resto.rabbitmq.request.TransportRequest;
import resto.service.rms.TransportRequestDispatcher;
import resto.tracing.CorrelationId;
import resto.tracing.TraceUtils;
import resto.transport.exchange.RmsMessage;
import resto.util.MessageQueue;
import resto.util.TaskScheduler;

public class RequestController implements ConnectionListener {

    private static final Logger log = LoggerFactory.getLogger(RequestController.class);

    @NotNull
    private final TaskScheduler taskScheduler;
    @NotNull
    private final NotificationService notificationService;
    @NotNull
    private final TransportRequestDispatcher dispatcher;
    @NotNull
    private final ConfigStorage configStorage;
    @NotNull
    private final MessageSender messageSender;
    private final HttpMessageSender httpMessageSender;

    /**
     * Guards queue and currentRequest; processNext takes it again when called from
     * finishAndProcessNext, which reentrancy allows.
     */
    private final Object lock = new Object();

    @GuardedBy("lock")
    private MessageQueue<TransportRequest> queue = new MessageQueue<>();

    /**
     * Set while a request is being handled; processNext takes no new request until
     * finishAndProcessNext or enqueueNotifications clears it.
     */
    @GuardedBy("lock")
    @Nullable
    private TransportRequest currentRequest = null;

    public void onTransportRequest(@NotNull final TransportRequest request) {
        // The queue returns the correlation id of an equal request already queued, or null when
        // this one was added.
        final CorrelationId previousCorrelationId = enqueueRequest(request);
        if (previousCorrelationId == null) {
            log.info("Added transport request {} to the queue.", request);
        } else {
            log.info("Transport request {} is already in queue with correlationId={}",
                    request, previousCorrelationId.getId());
        }
        // Processing happens on the scheduler; if a request is already current, this run does
        // nothing and the new request waits for finishAndProcessNext.
        taskScheduler.execute(this::processNext);
    }

    private CorrelationId enqueueRequest(@NotNull final TransportRequest request) {
        synchronized (lock) {
            return queue.enqueue(request);
        }
    }

    /**
     * If requests are waiting, the notifications wait too; processNext calls scheduleNext once the
     * request queue is empty.
     */
    public void onNotifications(@NotNull final Set<Notification> notifications) {
        notificationService.enqueue(notifications);
        if (isRequestQueueEmpty()) {
            notificationService.sendNext();
        }
    }

    private boolean isRequestQueueEmpty() {
        synchronized (lock) {
            return queue.isEmpty();
        }
    }

    private void processNext() {
        synchronized (lock) {
            if (currentRequest == null) {
                final TransportRequest request = queue.getNext();
                if (request != null) {
                    currentRequest = request;
                    taskScheduler.execute(() -> handleRequest(request));
                } else {
                    // Empty queue: resume notifications after NotificationService's period; this
                    // does nothing there if a notification is already current.
                    notificationService.scheduleNext();
                }
            }
        }
    }

    private void handleRequest(@NotNull final TransportRequest request) {
        TraceUtils.set(request.getCorrelationId());
        try {
            log.info("Handle transport request {}", request);
            // Done first so that the notification's repeating send task stops before the response
            // goes out.
            removeCorrespondingNotification(request);
            final RmsMessage message = dispatcher.process(request);
            if (message != null) {
                final ExchangeStrategy exchangeStrategy = configStorage.getExchangeConfig().getExchangeStrategy();
                if (exchangeStrategy.sendEntitiesThroughHttp()) {
                    httpMessageSender.send(message);
                } else {
                    messageSender.send(message);
                }
                // A partial message queues a notification for the same entity again, so another
                // round fetches the rest.
                if (message.isPartial()) {
                    enqueueNotification(request);
                }
            }
            finishAndProcessNext(request);
        } catch (final ChannelClosedException e) {
            log.error("Could not handle transport request {}. {}", request.getType(), e.getMessage());
            enqueueNotifications();
        } catch (final SocketException | AlreadyClosedException e) {
            log.error("Could not handle transport request {} due to unexpected error.", request.getType(), e);
            enqueueNotifications();
        } catch (final MessageSizeException e) {
            log.error("Could not handle transport request {}. {}", request.getType(), e.getMessage());
            finishAndProcessNext(request);
        } catch (final Exception e) {
            log.error("Could not handle transport request {} due to unexpected error.", request.getType(), e);
            finishAndProcessNext(request);
        } finally {
            TraceUtils.clean();
        }
    }

    /**
     * Does nothing for request types with no mapped entity.
     */
    private void removeCorrespondingNotification(@NotNull final TransportRequest request) {
        final Notification notification = getCorrespondingNotification(request);
        if (notification == null) {
            return;
        }
        final CorrelationId correlationId = notificationService.removeNotification(notification);
        // A null result means the notification queue held no such notification, so nothing is
        // logged.
        if (correlationId != null) {
            log.info("Notification {changedEntity={}, correlationId={}} removed from the queue due to transport request.",
                    notification.getChangedEntity().getName(), correlationId.getId());
        }
    }

    private void enqueueNotification(@NotNull final TransportRequest request) {
        final Notification notification = getCorrespondingNotification(request);
        if (notification != null) {
            notificationService.enqueue(notification);
        } else {
            log.warn("No corresponding notification for request {}.", request);
        }
    }

    /**
     * Copies and clears the queue under lock, keeping queue order through the LinkedHashSet, then
     * converts each request after releasing it; requests without a mapped entity are only logged.
     */
    private void enqueueNotifications() {
        final Set<TransportRequest> requests;
        synchronized (lock) {
            currentRequest = null;
            requests = new LinkedHashSet<>(queue.messages());
            queue.clear();
        }
        requests.forEach(this::enqueueNotification);
    }

    /**
     * Removes the finished request and looks for the next one within the same lock.
     */
    private void finishAndProcessNext(@NotNull final TransportRequest request) {
        synchronized (lock) {
            currentRequest = null;
            queue.remove(request);
            processNext();
        }
    }

    @Override
    public void connectionRecovered() {
        notificationService.sendNext();
    }

    /**
     * Maps the request type to its subscription entity and builds a notification with the
     * request's correlation id; returns null for unmapped types.
     */
    @Nullable
    private static Notification getCorrespondingNotification(@NotNull final TransportRequest request) {
        final SubscriptionItemType changedEntity = SubscriptionItemType.BY_REQUEST_TYPE.get(request.getType());
        return changedEntity == null
                ? null
                : new Notification(changedEntity, request.getCorrelationId());
    }

    public RequestController(@NotNull final TaskScheduler taskScheduler,
                             @NotNull final NotificationService notificationService,
                             @NotNull final TransportRequestDispatcher dispatcher,
                             @NotNull final ConfigStorage configStorage,
                             @NotNull final MessageSender messageSender,
                             final HttpMessageSender httpMessageSender) {
        // Each argument marked non-null is checked and rejected with a NullPointerException that
        // names it.
        if (taskScheduler == null) {
            throw new NullPointerException("taskScheduler is marked non-null but is null");
        }
        if (notificationService == null) {
            throw new NullPointerException("notificationService is marked non-null but is null");
        }
        if (dispatcher == null) {
            throw new NullPointerException("dispatcher is marked non-null but is null");
        }
        if (configStorage == null) {
            throw new NullPointerException("configStorage is marked non-null but is null");
        }
        if (messageSender == null) {
            throw new NullPointerException("messageSender is marked non-null but is null");
        }
        this.taskScheduler = taskScheduler;
        this.notificationService = notificationService;
        this.dispatcher = dispatcher;
        this.configStorage = configStorage;
        this.messageSender = messageSender;
        this.httpMessageSender = httpMessageSender;
    }
}
