/*
 * Stamps each outgoing Feign request with fixed protocol headers, the current trace id as its
 * correlation id, and an XML content type, so single calls need not set them.
 */
package resto.server.api;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import resto.tracing.TraceUtils;

public class RmsApiV3RequestInterceptor implements RequestInterceptor {

    @Override
    public void apply(RequestTemplate template) {
        template.header("X-Resto-Protocol-Version", "6.3.1136.0");
        template.header("X-Resto-Protocol-Changes", "ApiV3,SetGroupMainTerminalAdapter");
        template.header("X-Resto-CorrelationId", TraceUtils.get().getId());
        template.header("Content-Type", "application/xml");
    }
}
