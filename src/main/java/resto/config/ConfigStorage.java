/*
 * Holds the current handshake settings, exchange settings and subscriber aliases, each in its own
 * AtomicReference, so threads read and replace whole objects without locking. Nothing is stored
 * until a setter runs, so every getter can return null before then.
 */
package resto.config;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public class ConfigStorage {
    private final AtomicReference<HandshakeConfig> handshakeConfig = new AtomicReference<>();
    private final AtomicReference<ExchangeConfig> exchangeConfig = new AtomicReference<>();
    private final AtomicReference<Set<String>> subscriberAliases = new AtomicReference<>();

    public HandshakeConfig getHandshakeConfig() {
        return handshakeConfig.get();
    }

    public void setHandshakeConfig(@NotNull HandshakeConfig config) {
        handshakeConfig.set(config);
    }

    public ExchangeConfig getExchangeConfig() {
        return exchangeConfig.get();
    }

    /**
     * @param config new exchange config
     * @return false if the config equals the current one, true if it was stored
     */
    public boolean updateExchangeConfig(@NotNull ExchangeConfig config) {
        ExchangeConfig prev = exchangeConfig.get();
        // A null previous value means nothing is stored yet, so the first config is always kept
        // and reported as a change.
        if (prev != null && prev.equals(config)) {
            return false;
        }
        exchangeConfig.set(config);
        return true;
    }

    public void setExchangeDisabled() {
        ExchangeConfig prev = exchangeConfig.get();
        if (prev != null) {
            // Does nothing before any exchange config exists. If another thread replaced the
            // config after the read above, compareAndSet fails and the newer config stays.
            exchangeConfig.compareAndSet(prev, ExchangeConfig.exchangeDisabled(prev));
        }
    }

    public Set<String> getSubscriberAliases() {
        return subscriberAliases.get();
    }

    public void setSubscriberAliases(Set<String> subscriberAliases) {
        this.subscriberAliases.set(subscriberAliases);
    }
}
