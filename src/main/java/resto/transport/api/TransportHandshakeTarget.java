/*
 * Describes the endpoint for TransportHandshakeClient to the GenericTarget contract: which client
 * interface to build, a fixed service name, and a URL taken from configuration.
 */
package resto.transport.api;

import resto.config.ConfigStorage;
import resto.util.GenericTarget;

public class TransportHandshakeTarget implements GenericTarget<TransportHandshakeClient> {
    private final ConfigStorage configurationStorage;

    @Override
    public Class<TransportHandshakeClient> type() {
        return TransportHandshakeClient.class;
    }

    @Override
    public String name() {
        return "transportHandshakeService";
    }

    @Override
    public String url() {
        return configurationStorage.getHandshakeConfig().getTransportUrl();
    }

    public TransportHandshakeTarget(ConfigStorage configurationStorage) {
        this.configurationStorage = configurationStorage;
    }
}
