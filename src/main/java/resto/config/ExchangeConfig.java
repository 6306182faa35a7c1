/*
 * Immutable exchange settings, built either as an enabled config from a handshake response or as a
 * disabled copy of an earlier config. Lombok @Data generates getters plus equals and hashCode over
 * every field, including the enabled flag, and ConfigStorage relies on that equality to detect an
 * unchanged config. A disabled copy therefore never equals a fresh enabled config with otherwise
 * identical values.
 */
package resto.config;

import java.util.Set;

import lombok.Data;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.transport.api.dto.HandshakeResponse;

@Data
public final class ExchangeConfig {
    private final boolean isExchangeEnabled;
    @Nullable
    private final String appId;
    @Nullable
    private final String password;
    @NotNull
    private final Set<String> rmqNodes;
    @Nullable
    private final String queueIn;
    @Nullable
    private final String queueOut;
    @Nullable
    private final String queueReplyPrefix;
    @NotNull
    private final ExchangeStrategy exchangeStrategy;

    /**
     * Private, so instances come only from the two factories below.
     */
    private ExchangeConfig(boolean isExchangeEnabled,
                           @Nullable String appId, @Nullable String password, @NotNull Set<String> rmqNodes,
                           @Nullable String queueIn, @Nullable String queueOut,
                           @Nullable String queueReplyPrefix, @NotNull ExchangeStrategy exchangeStrategy) {
        this.isExchangeEnabled = isExchangeEnabled;
        this.appId = appId;
        this.password = password;
        this.rmqNodes = rmqNodes;
        this.queueIn = queueIn;
        this.queueOut = queueOut;
        this.queueReplyPrefix = queueReplyPrefix;
        this.exchangeStrategy = exchangeStrategy;
    }

    /**
     * Always enabled. The response's exchange options integer becomes a bit-flag strategy; for
     * example, 1 sends entities through HTTP but not notifications.
     */
    public static ExchangeConfig of(@NotNull HandshakeResponse handshakeResponse) {
        return new ExchangeConfig(true,
                handshakeResponse.getAppId(), handshakeResponse.getPassword(), handshakeResponse.getRmqNodes(),
                handshakeResponse.getQueueIn(), handshakeResponse.getQueueOut(), handshakeResponse.getQueueReplyPrefix(),
                new ExchangeStrategy(handshakeResponse.getExchangeOptions()));
    }

    /**
     * Copy of the given config with exchange disabled
     */
    static ExchangeConfig exchangeDisabled(@NotNull ExchangeConfig config) {
        // Reuses every other field, passing the same rmqNodes set and strategy objects rather than
        // copies of them.
        return new ExchangeConfig(false,
                config.getAppId(), config.getPassword(), config.getRmqNodes(),
                config.getQueueIn(), config.getQueueOut(), config.getQueueReplyPrefix(),
                config.getExchangeStrategy());
    }
}
