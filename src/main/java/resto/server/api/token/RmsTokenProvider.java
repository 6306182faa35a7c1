/*
 * Caches one server auth token for the request interceptor and the retryer. get logs in when no
 * token is cached, reset drops the token so the next get logs in again, and release drops it and
 * logs it out. All three methods are synchronized, so a login, a reset and a logout never
 * interleave.
 */
package resto.server.api.token;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.credential.RmsCredentialsProvider;

public class RmsTokenProvider {

    private static final Logger log = LoggerFactory.getLogger(RmsTokenProvider.class);

    private final AtomicReference<String> token = new AtomicReference<>();
    private final RmsCredentialsProvider rmsCredentialsProvider;
    private final RmsTokenClient rmsTokenClient;

    public synchronized String get() {
        String tokenValue = token.get();
        if (tokenValue == null) {
            log.info("Send auth requests with user: {}", rmsCredentialsProvider.getUserName());
            String newToken = rmsTokenClient.getAuthKey(rmsCredentialsProvider);
            // The token only changes inside these locked methods, so the reference is still null
            // here and the new token is always stored.
            this.token.compareAndSet(null, newToken);
        }
        return token.get();
    }

    public synchronized void reset() {
        String currentToken = this.token.get();
        if (currentToken != null) {
            this.token.compareAndSet(currentToken, null);
        }
    }

    public synchronized void release() {
        String tokenValue = this.token.get();
        if (tokenValue != null) {
            try {
                // Cleared before logout, so even if logout throws, the next get logs in again
                // rather than reuse this token.
                this.token.compareAndSet(tokenValue, null);
                rmsTokenClient.logout(tokenValue);
            } catch (Exception e) {
                log.error("Unable to logout.", e);
            }
        }
    }

    public RmsTokenProvider(RmsCredentialsProvider rmsCredentialsProvider, RmsTokenClient rmsTokenClient) {
        this.rmsCredentialsProvider = rmsCredentialsProvider;
        this.rmsTokenClient = rmsTokenClient;
    }
}
