/*
 * Adds the auth token as a key cookie to each request; the shared RmsTokenProvider logs in on
 * first use or after a reset.
 */
package resto.server.api;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import resto.server.api.token.RmsTokenProvider;

public class RmsRequestInterceptor implements RequestInterceptor {

    private final RmsTokenProvider tokenProvider;

    public RmsRequestInterceptor(RmsTokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public void apply(RequestTemplate template) {
        template.header("Cookie", String.format("key=%s", tokenProvider.get()));
    }
}
