/*
 * Maps any failed login or logout response to an RmsException, without reading the body and never
 * as a retryable exception.
 */
package resto.server.api.token;

import feign.Response;
import feign.codec.ErrorDecoder;

import resto.server.RmsException;

public class RmsTokenClientErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        return new RmsException(String.format("Token request failed. Method: '%s', response: %s", methodKey, response));
    }
}
