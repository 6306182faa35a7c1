/*
 * Turns a failed Feign response into an exception. The body is read as text, a 401 status gives a
 * retryable UnauthorizedException, and any other status gives an RmsException that names the
 * method and the response.
 */
package resto.server.api;

import feign.Response;
import feign.codec.ErrorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import resto.server.RmsException;
import resto.util.StreamUtils;

public class RmsClientErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        // Stays empty if the body cannot be read, because every read error is swallowed below.
        String message = "";
        try(InputStream is = response.body().asInputStream()) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            StreamUtils.copy(is, outputStream);
            message = new String(outputStream.toByteArray());
        } catch (Exception ignored) {
        }
        if (response.status() == 401) {
            return new UnauthorizedException(message);
        }
        return new RmsException(String.format("Request failed. Method: '%s', response: %s, message: %s", methodKey, response, message));
    }
}
