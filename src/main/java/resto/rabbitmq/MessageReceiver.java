/*
 * Consumes Transport requests from the configured incoming queue on its own channel and hands each
 * decoded request to the request controller. Each request is acknowledged on success and rejected
 * without requeue on any failure. checkConnection is meant to be called repeatedly: it does
 * nothing while exchange is disabled or while a live subscription exists, and otherwise replaces
 * the channel and subscribes again. The channel and consumer tag are shared state guarded by the
 * instance lock. A cancel from the broker clears only the tag, so the next checkConnection
 * subscribes again. Each delivery is processed with the message's correlation id set for tracing.
 */
package resto.rabbitmq;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.jcip.annotations.GuardedBy;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.config.ExchangeConfig;
import resto.rabbitmq.request.TransportRequest;
import resto.rabbitmq.request.TransportRequestFactory;
import resto.service.RequestController;
import resto.tracing.CorrelationId;
import resto.tracing.TraceUtils;

/**
 * Получает запросы Transport из очереди queueIn и передаёт их в {@link RequestController}.
 * Очередь объявляет Transport, плагин её не объявляет.
 */
public class MessageReceiver {

    private static final Logger log = LoggerFactory.getLogger(MessageReceiver.class);

    @GuardedBy("this")
    @Nullable
    private Channel channel;

    @GuardedBy("this")
    @Nullable
    private String consumerTag;

    /**
     * Начинает получение из queueIn, если обмен включен и получатель ещё не работает.
     */
    public synchronized void checkConnection() {
        final ExchangeConfig exchangeConfig = RSL.get(ConfigStorage.class).getExchangeConfig();
        if (exchangeConfig == null || !exchangeConfig.isExchangeEnabled()) {
            return;
        }
        // Both an open channel and a consumer tag are required; after a broker cancel the channel
        // can still be open while the tag is null, which forces a new subscription below.
        if (channel != null && channel.isOpen() && consumerTag != null) {
            return;
        }
        try {
            final Channel newChannel = RSL.get(RabbitConnectionFactory.class).createChannel();
            if (newChannel == null) {
                log.warn("RabbitMQ channel for receiving is not available.");
                return;
            }
            // The old channel is closed only once a new one was obtained, so a null from the
            // factory leaves the previous state in place for the next call; closing also drops any
            // stale consumer tag.
            closeChannel();
            channel = newChannel;
            // autoAck is false, so every message has to be acknowledged or rejected explicitly in
            // handleDelivery.
            consumerTag = newChannel.basicConsume(exchangeConfig.getQueueIn(), false, new RequestConsumer(newChannel));
            log.info("Consuming RabbitMQ queue {}.", exchangeConfig.getQueueIn());
        } catch (Exception e) {
            log.error("Cannot consume RabbitMQ queue {}.", exchangeConfig.getQueueIn(), e);
            closeChannel();
        }
    }

    public synchronized void closeChannel() {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {
                log.warn("Exception occurred while closing RabbitMQ channel: {}", e.toString());
            }
            channel = null;
            consumerTag = null;
        }
    }

    /**
     * Only the current tag is cleared; a cancel for an older consumer whose tag no longer matches
     * leaves the current subscription alone.
     */
    private synchronized void onCancel(String cancelledConsumerTag) {
        if (cancelledConsumerTag.equals(consumerTag)) {
            consumerTag = null;
        }
    }

    private class RequestConsumer extends DefaultConsumer {

        RequestConsumer(Channel channel) {
            super(channel);
        }

        @Override
        public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body)
                throws IOException {
            // When the sender gave no correlation id, a new one is generated so the log lines of
            // this delivery can still be tied together.
            final CorrelationId correlationId = properties.getCorrelationId() == null
                    ? TraceUtils.getNew()
                    : new CorrelationId(properties.getCorrelationId());
            TraceUtils.set(correlationId);
            try {
                final String json = new String(body, StandardCharsets.UTF_8);
                log.info("Received '{}' {}", properties.getType(), json);
                final TransportRequest request = TransportRequestFactory.create(properties.getType(), json, correlationId);
                RSL.get(RequestController.class).onTransportRequest(request);
                getChannel().basicAck(envelope.getDeliveryTag(), false);
            } catch (Exception e) {
                log.error("Cannot read message '{}' from RabbitMQ, dropping it.", properties.getType(), e);
                // requeue is false, so a message that fails to parse or process is dropped rather
                // than delivered again.
                getChannel().basicReject(envelope.getDeliveryTag(), false);
            } finally {
                // Clears the trace context of the consumer thread so this correlation id does not
                // carry over to the next delivery.
                TraceUtils.clean();
            }
        }

        @Override
        public void handleCancel(String consumerTag) {
            log.warn("RabbitMQ consumer {} cancelled by broker.", consumerTag);
            onCancel(consumerTag);
        }
    }
}
