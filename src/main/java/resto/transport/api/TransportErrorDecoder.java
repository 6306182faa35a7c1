/*
 * Maps transport error responses for Feign. A status below 500 becomes the standard FeignException
 * for that status, while 500 and above becomes a RetryableException that the client's retryer may
 * act on.
 */
package resto.transport.api;

import feign.FeignException;
import feign.Response;
import feign.RetryableException;
import feign.codec.ErrorDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.transport.api.dto.ErrorResponse;

public class TransportErrorDecoder implements ErrorDecoder
{
	private static final Logger log = LoggerFactory.getLogger(TransportErrorDecoder.class);

	@Override
	public Exception decode(final String methodKey, final Response response)
	{
		final ErrorResponse errorResponse = ErrorResponse.of(response);
		log.warn("Received {}", errorResponse);
		if (errorResponse.getStatusCode() < 500)
		{
			return FeignException.errorStatus(methodKey, response);
		}
		final String message = String.format("Error on %s", methodKey);
		// A null retry-after date leaves the retry timing to the retryer.
		return new RetryableException(message, null);
	}
}
