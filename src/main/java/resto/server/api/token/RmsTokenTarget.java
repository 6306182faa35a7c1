/*
 * Describes the endpoint of the token client: the RmsTokenClient type, a fixed client name that
 * differs from the API target's, and the server URL read from the credentials provider on each
 * call.
 */
package resto.server.api.token;

import resto.credential.RmsCredentialsProvider;
import resto.util.GenericTarget;

public class RmsTokenTarget implements GenericTarget<RmsTokenClient> {

    private final RmsCredentialsProvider rmsCredentialsProvider;

    @Override
    public Class<RmsTokenClient> type() {
        return RmsTokenClient.class;
    }

    @Override
    public String name() {
        return "rmsServer_tokenizer";
    }

    @Override
    public String url() {
        return this.rmsCredentialsProvider.getUrl();
    }

    public RmsTokenTarget(RmsCredentialsProvider rmsCredentialsProvider) {
        this.rmsCredentialsProvider = rmsCredentialsProvider;
    }
}
