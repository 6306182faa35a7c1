/*
 * Marks a 401 response as retryable so that RmsRequestRetryer can drop the token and try again.
 */
package resto.server.api;

import feign.RetryableException;

public class UnauthorizedException extends RetryableException {

    public UnauthorizedException(String message) {
        super(message, null);
    }
}
