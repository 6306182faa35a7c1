/*
 * Unchecked exception with a message and, through the second constructor, the underlying cause.
 */
package resto.server;

public class RmsException extends RuntimeException {

    public RmsException(String message) {
        super(message);
    }

    public RmsException(String message, Throwable cause) {
        super(message, cause);
    }
}
