package resto.rabbitmq;

/**
 * Обмен через RabbitMQ выключен или канал недоступен.
 */
public class ChannelClosedException extends Exception {

    public ChannelClosedException(String message) {
        super(message);
    }
}
