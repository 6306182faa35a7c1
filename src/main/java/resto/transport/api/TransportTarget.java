/*
 * Describes the endpoint for TransportClient through GenericTarget: the client interface, the
 * fixed name "transportService", and a URL read from configuration.
 */
package resto.transport.api;

import resto.config.ConfigStorage;
import resto.util.GenericTarget;

public class TransportTarget implements GenericTarget<TransportClient> {
    private final ConfigStorage configurationStorage;

    @Override
    public Class<TransportClient> type() {
        return TransportClient.class;
    }

    @Override
    public String name() {
        return "transportService";
    }

    @Override
    public String url() {
        return configurationStorage.getHandshakeConfig().getTransportUrl();
    }

    public TransportTarget(ConfigStorage configurationStorage) {
        this.configurationStorage = configurationStorage;
    }
}
