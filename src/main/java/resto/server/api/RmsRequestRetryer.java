/*
 * Decides whether Feign retries a failed call. Only an UnauthorizedException is retried, up to
 * maxRetries times, and the cached token is dropped first so the next attempt logs in again.
 */
package resto.server.api;

import feign.RetryableException;
import feign.Retryer;

import resto.server.RmsException;
import resto.server.api.token.RmsTokenProvider;

public class RmsRequestRetryer implements Retryer {

    private final RmsTokenProvider rmsTokenProvider;
    private final int maxRetries;
    /**
     * Counts retries for one call; clone returns a copy whose count starts again at zero.
     */
    private int currentRetries = 0;

    public RmsRequestRetryer(RmsTokenProvider rmsTokenProvider, int maxRetries) {
        this.rmsTokenProvider = rmsTokenProvider;
        this.maxRetries = maxRetries;
    }

    @Override
    public void continueOrPropagate(RetryableException e) {
        if (UnauthorizedException.class.isAssignableFrom(e.getClass())) {
            if (currentRetries < maxRetries) {
                currentRetries++;
                rmsTokenProvider.reset();
                return;
            }
            // With maxRetries 2, the first 401 raises the count to 1, the second to 2, and the
            // third ends here.
            throw new RmsException(String.format("Exceeds max retries %d.", maxRetries), e);
        }
        throw new RmsException("Uncaught exception.", e);
    }

    @Override
    public Retryer clone() {
        return new RmsRequestRetryer(this.rmsTokenProvider, this.maxRetries);
    }
}
