/*
 * Unchecked exception for an incoming message that cannot become a transport request.
 */
package resto.rabbitmq.request;

public class TransportRequestException extends RuntimeException {

    public TransportRequestException(String message) {
        super(message);
    }
}
