/*
 * Points RmsApiV2Client at the server URL, read from the credentials provider on each url call,
 * under the name rmsServer; the token target uses the same URL source but a different name.
 */
package resto.server.api.v2;

import resto.credential.RmsCredentialsProvider;
import resto.util.GenericTarget;

public class RmsApiV2Target implements GenericTarget<RmsApiV2Client> {

    private final RmsCredentialsProvider rmsCredentialsProvider;

    @Override
    public Class<RmsApiV2Client> type() {
        return RmsApiV2Client.class;
    }

    @Override
    public String name() {
        return "rmsServer";
    }

    @Override
    public String url() {
        return rmsCredentialsProvider.getUrl();
    }

    public RmsApiV2Target(RmsCredentialsProvider rmsCredentialsProvider) {
        this.rmsCredentialsProvider = rmsCredentialsProvider;
    }
}
