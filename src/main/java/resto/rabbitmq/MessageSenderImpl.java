/*
 * Serializes outgoing messages to UTF-8 JSON and publishes them as persistent messages to the
 * outgoing queue through the default exchange. Each message carries its route as the AMQP type and
 * the current trace correlation id. The sending channel is opened lazily by getChannel under the
 * instance lock, both from send and from checkConnection, and it is replaced whenever it is found
 * closed. A recovery listener attached to each recoverable channel passes automatic connection
 * recovery on to the registered ConnectionListener. send fails with ChannelClosedException when
 * exchange is disabled or no channel can be had, and with MessageSizeException for an oversize
 * body.
 */
package resto.rabbitmq;

import com.google.gson.Gson;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.MessageProperties;
import com.rabbitmq.client.Recoverable;
import com.rabbitmq.client.RecoveryListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

import net.jcip.annotations.GuardedBy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.config.ExchangeConfig;
import resto.tracing.CorrelationId;
import resto.tracing.TraceUtils;
import resto.transport.exchange.RmsMessage;

/**
 * Публикует сообщения в JSON в очередь queueOut (через exchange по умолчанию).
 * Очереди объявляет Transport, плагин их не объявляет.
 */
public class MessageSenderImpl implements MessageSender {

    private static final Logger log = LoggerFactory.getLogger(MessageSenderImpl.class);

    /**
     * Максимальный размер тела сообщения (max_message_size RabbitMQ по умолчанию).
     */
    private static final int MAX_MESSAGE_SIZE = 128 * 1024 * 1024;

    @GuardedBy("this")
    @Nullable
    private Channel channel;

    /**
     * volatile because the listener is set from one thread and read in the recovery callback
     * without taking this object's lock.
     */
    @Nullable
    private volatile ConnectionListener connectionListener;

    private final RecoveryListener recoveryListener = new RecoveryListener() {
        @Override
        public void handleRecovery(Recoverable recoverable) {
            log.info("RabbitMQ connection recovered.");
            // Read once into a local so a concurrent setConnectionListener cannot swap it between
            // the null check and the call.
            final ConnectionListener listener = connectionListener;
            if (listener != null) {
                listener.connectionRecovered();
            }
        }

        @Override
        public void handleRecoveryStarted(Recoverable recoverable) {
            log.info("Recovering RabbitMQ channel for sending.");
        }
    };

    @Override
    public void send(@NotNull RmsMessage message) throws ChannelClosedException, MessageSizeException, IOException {
        final ExchangeConfig exchangeConfig = RSL.get(ConfigStorage.class).getExchangeConfig();
        if (exchangeConfig == null || !exchangeConfig.isExchangeEnabled()) {
            throw new ChannelClosedException("Exchange through RabbitMQ is disabled.");
        }
        final String route = message.getType().getRoute();
        final byte[] body = RSL.get(Gson.class).toJson(message).getBytes(StandardCharsets.UTF_8);
        // The size check comes before any channel is used, so an oversize message fails without
        // opening a channel; a body of 134217729 bytes is refused, while one of exactly 134217728
        // bytes passes.
        if (body.length > MAX_MESSAGE_SIZE) {
            throw new MessageSizeException(String.format("Message '%s' is %d bytes, more than %d bytes allowed.",
                    route, body.length, MAX_MESSAGE_SIZE));
        }
        final CorrelationId correlation = TraceUtils.get();
        // The empty correlation id is sent as no correlation id at all instead of as its id value.
        final String correlationId = CorrelationId.EMPTY.equals(correlation) ? null : correlation.getId();
        final AMQP.BasicProperties properties = MessageProperties.PERSISTENT_BASIC.builder()
                .contentType("application/json")
                .contentEncoding(StandardCharsets.UTF_8.name())
                .type(route)
                .correlationId(correlationId)
                .appId(exchangeConfig.getAppId())
                .build();

        log.info("Sending '{}' {} correlationId={}", route, message, correlationId);
        // Lookup and publish share one lock, so getChannel cannot replace the field between the
        // two steps and publishes from several threads go out one at a time.
        synchronized (this) {
            final Channel channel = getChannel();
            if (channel == null) {
                throw new ChannelClosedException("RabbitMQ channel is not available.");
            }
            // An empty exchange name is the AMQP default exchange, which routes by queue name, so
            // the queue name serves as the routing key.
            channel.basicPublish("", exchangeConfig.getQueueOut(), properties, body);
        }
    }

    @Override
    public void checkConnection() {
        final ExchangeConfig exchangeConfig = RSL.get(ConfigStorage.class).getExchangeConfig();
        if (exchangeConfig == null || !exchangeConfig.isExchangeEnabled()) {
            return;
        }
        try {
            synchronized (this) {
                // getChannel opens a channel when none is open, so this call is what actually
                // connects; only the case where no channel can be had is logged.
                if (getChannel() == null) {
                    log.warn("RabbitMQ channel for sending is not available.");
                }
            }
        } catch (Exception e) {
            log.error("Cannot open RabbitMQ channel for sending.", e);
        }
    }

    @Override
    public synchronized void closeChannel() {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {
                log.warn("Exception occurred while closing RabbitMQ channel: {}", e.toString());
            }
            channel = null;
        }
    }

    @Override
    public void setConnectionListener(@NotNull ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @GuardedBy("this")
    @Nullable
    private Channel getChannel() throws IOException {
        // If the factory returns null, the field is left unchanged and null is returned, which
        // send turns into ChannelClosedException.
        if (channel != null && channel.isOpen()) {
            return channel;
        }
        try {
            final Channel newChannel = RSL.get(RabbitConnectionFactory.class).createChannel();
            if (newChannel != null) {
                // Callers of getChannel already hold this lock and Java locks are reentrant, so
                // the synchronized closeChannel runs here without blocking.
                closeChannel();
                if (newChannel instanceof Recoverable) {
                    ((Recoverable) newChannel).addRecoveryListener(recoveryListener);
                }
                channel = newChannel;
            }
            return newChannel;
        } catch (TimeoutException e) {
            // A timeout is rethrown as IOException so that callers handle a single checked I/O
            // failure type.
            throw new IOException("Timeout while opening RabbitMQ channel.", e);
        }
    }
}
