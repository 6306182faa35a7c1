package resto.transport.api;

import resto.config.ConfigStorage;
import resto.util.GenericTarget;

public class TransportHanshakeTarget implements GenericTarget<TransportHandshakeClient> {
    private final ConfigStorage configurationStorage;

    @Override
    public Class<TransportHandshakeClient> type() {
        return TransportHandshakeClient.class;
    }

    @Override
    public String name() {
        return "transportHanshakeService";
    }

    @Override
    public String url() {
        return configurationStorage.getHandshakeConfig().getTransportUrl();
    }

    public TransportHanshakeTarget(ConfigStorage configurationStorage) {
        this.configurationStorage = configurationStorage;
    }
}
