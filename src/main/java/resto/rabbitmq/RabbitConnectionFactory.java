/*
 * Keeps one broker connection that is opened lazily and shared by every channel it hands out.
 * updateConnectionProperties must run first to supply nodes and credentials. createChannel then
 * opens the connection on its first call and creates channels on it. closeConnection, which also
 * runs on shutdown, drops the connection so the next createChannel reconnects with the latest
 * properties. All three methods synchronize on the instance, which guards addresses and
 * connection.
 */
package resto.rabbitmq;

import com.rabbitmq.client.Address;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import net.jcip.annotations.GuardedBy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.ShutdownListener;
import resto.config.ExchangeConfig;

/**
 * Соединение с RabbitMQ. Открывается при первом запросе канала и восстанавливается само после обрыва
 * (automatic recovery клиента amqp-client).
 */
public class RabbitConnectionFactory implements ShutdownListener {

    private static final Logger log = LoggerFactory.getLogger(RabbitConnectionFactory.class);

    /**
     * Wait between the client's automatic reconnection attempts: 5000 ms, that is 5 seconds.
     */
    private static final int NETWORK_RECOVERY_INTERVAL_MILLIS = 5000;

    private final ConnectionFactory connectionFactory = new ConnectionFactory();

    @GuardedBy("this")
    @Nullable
    private List<Address> addresses;

    @GuardedBy("this")
    @Nullable
    private Connection connection;

    public RabbitConnectionFactory(@NotNull ThreadFactory threadFactory) {
        connectionFactory.setThreadFactory(threadFactory);
        connectionFactory.setAutomaticRecoveryEnabled(true);
        // Topology recovery makes the client re-declare exchanges, queues, bindings and consumers
        // after it reconnects.
        connectionFactory.setTopologyRecoveryEnabled(true);
        connectionFactory.setNetworkRecoveryInterval(NETWORK_RECOVERY_INTERVAL_MILLIS);
    }

    /**
     * Узлы брокера (host:port), пользователь и пароль из ответа на handshake.
     * Действуют для соединения, открытого после вызова.
     */
    public synchronized void updateConnectionProperties(@NotNull ExchangeConfig exchangeConfig) {
        // Address.parseAddress accepts host or host:port, so a node such as rmq1:5672 becomes one
        // address. A null app id or password leaves the value already on the factory.
        addresses = exchangeConfig.getRmqNodes().stream()
                .map(Address::parseAddress)
                .collect(Collectors.toList());
        if (exchangeConfig.getAppId() != null) {
            connectionFactory.setUsername(exchangeConfig.getAppId());
        }
        if (exchangeConfig.getPassword() != null) {
            connectionFactory.setPassword(exchangeConfig.getPassword());
        }
        log.info("RabbitMQ connection properties updated: nodes={}, user={}", addresses, exchangeConfig.getAppId());
    }

    /**
     * @return новый канал; null, если узлы брокера неизвестны или соединение восстанавливается после обрыва
     */
    @Nullable
    public synchronized Channel createChannel() throws IOException, TimeoutException {
        if (connection == null) {
            if (addresses == null || addresses.isEmpty()) {
                log.warn("Cannot open RabbitMQ connection: no broker nodes.");
                return null;
            }
            log.info("Opening RabbitMQ connection to {}.", addresses);
            // If newConnection throws, connection stays null and the next call tries again.
            // Properties changed after this point apply only once the connection is closed and
            // reopened.
            connection = connectionFactory.newConnection(addresses, "transport-plugin");
        }
        // Under automatic recovery the same Connection object is kept while it reconnects, so a
        // closed one means recovery is in progress; the caller gets null rather than a second
        // connection.
        if (!connection.isOpen()) {
            log.warn("RabbitMQ connection is not open, waiting for its recovery.");
            return null;
        }
        return connection.createChannel();
    }

    public synchronized void closeConnection() {
        if (connection != null) {
            log.info("Closing RabbitMQ connection.");
            try {
                connection.close();
            } catch (Exception e) {
                log.warn("Exception occurred while closing RabbitMQ connection: {}", e.toString());
            }
            // Cleared even when close failed, so the next createChannel opens a fresh connection.
            connection = null;
        }
    }

    @Override
    public void onShutdown() {
        closeConnection();
    }
}
