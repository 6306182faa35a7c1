/*
 * Captures a Feign HTTP error response as plain data: its status, its headers, its reason and its
 * whole body read into a string. Instances are built only through of(), because the constructor is
 * private.
 */
package resto.transport.api.dto;

import feign.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import resto.util.StreamUtils;

public class ErrorResponse {

    private int statusCode;

    private Map<String, Collection<String>> headers;

    private String reason;

    @Nullable
    private String body;

    private ErrorResponse(int statusCode,
                          Map<String, Collection<String>> headers,
                          String reason,
                          @Nullable String body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.reason = reason;
        this.body = body;
    }

    /**
     * Reads the whole body stream into memory and decodes it with the platform default charset;
     * try-with-resources closes the stream. Any exception replaces the text with a fixed message.
     * That includes the NullPointerException thrown if response.body() returns null. So the body
     * produced by of() is never null.
     */
    public static ErrorResponse of(Response response) {
        String body;

        try (InputStream is = response.body().asInputStream()) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            StreamUtils.copy(is, outputStream);
            body = new String(outputStream.toByteArray());
        } catch (Exception e) {
            body = "Failed to get response body.";
        }

        return new ErrorResponse(
                response.status(),
                response.headers(),
                response.reason(),
                body);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, Collection<String>> getHeaders() {
        return headers;
    }

    public String getReason() {
        return reason;
    }

    @Nullable
    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "ErrorResponse(statusCode=" + this.getStatusCode() + ", headers=" + this.getHeaders() + ", reason=" + this.getReason() + ", body=" + this.getBody() + ")";
    }
}
