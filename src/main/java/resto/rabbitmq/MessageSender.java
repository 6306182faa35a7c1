package resto.rabbitmq;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import resto.transport.exchange.RmsMessage;

/**
 * Отправка сообщений в Transport через очередь queueOut.
 */
public interface MessageSender {
    /**
     * @throws ChannelClosedException обмен через RabbitMQ выключен или канал недоступен
     * @throws MessageSizeException   сообщение больше допустимого размера
     * @throws IOException            ошибка соединения
     */
    void send(@NotNull RmsMessage message) throws ChannelClosedException, MessageSizeException, IOException;

    /**
     * Открывает канал отправки, если обмен включен.
     */
    void checkConnection();

    /**
     * Closes the sending channel. A later send or checkConnection opens a new one.
     */
    void closeChannel();

    /**
     * A later call replaces the earlier listener.
     */
    void setConnectionListener(@NotNull ConnectionListener connectionListener);
}
