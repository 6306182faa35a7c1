/*
 * Tells the Feign client builder which interface to implement, under which name, and which base
 * URL to call.
 */
package resto.server.api.v3;

import resto.credential.RmsCredentialsProvider;
import resto.util.GenericTarget;

public class RmsApiV3Target implements GenericTarget<RmsApiV3Client> {

    private final RmsCredentialsProvider rmsCredentialsProvider;

    public Class<RmsApiV3Client> type() {
        return RmsApiV3Client.class;
    }

    public String name() {
        return "rmsServer";
    }

    @Override
    public String url() {
        return rmsCredentialsProvider.getUrl();
    }

    public RmsApiV3Target(RmsCredentialsProvider rmsCredentialsProvider) {
        this.rmsCredentialsProvider = rmsCredentialsProvider;
    }
}
