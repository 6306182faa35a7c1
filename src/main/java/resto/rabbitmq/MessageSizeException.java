package resto.rabbitmq;

/**
 * Размер сообщения превышает допустимый.
 */
public class MessageSizeException extends Exception {

    public MessageSizeException(String message) {
        super(message);
    }
}
