/*
 * Turns failed handshake HTTP responses from the transport service into HandshakeException types
 * for Feign. A 500 response with a JSON content type is parsed into TransportExceptionResponse,
 * and its errorCode picks the exception. Every other status or content type becomes a generic
 * HandshakeException with a fixed message.
 */
package resto.transport.api;

import com.google.gson.Gson;

import feign.Response;
import feign.codec.ErrorDecoder;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.transport.api.dto.ErrorResponse;
import resto.transport.api.dto.TransportExceptionResponse;

public class HandshakeErrorDecoder implements ErrorDecoder
{
	private static final Logger log = LoggerFactory.getLogger(HandshakeErrorDecoder.class);

	@Override
	public Exception decode(final String methodKey, final Response response)
	{
		final ErrorResponse errorResponse = ErrorResponse.of(response);
		log.warn("Received {}", errorResponse);
		if (errorResponse.getStatusCode() == 500 && isJson(errorResponse))
		{
			// Стандартная ошибка от сервиса трансформируется в HandshakeException
			final TransportExceptionResponse trnExceptionResponse =
					RSL.get(Gson.class).fromJson(errorResponse.getBody(), TransportExceptionResponse.class);

			// Each known code maps to its own subclass, and two of them also keep the handshake
			// interval. An unknown code gives a plain HandshakeException, carrying the service
			// message when one was sent.
			switch (trnExceptionResponse.getErrorCode())
			{
				case "InvalidFingerPrintsException":
					return new InvalidFingerPrintsException(trnExceptionResponse.getMessage());

				case "ExternalSystemNotFoundException":
					return new ExternalSystemNotFoundException(trnExceptionResponse.getMessage(),
							trnExceptionResponse.getHandshakeInterval());

				case "ExchangeDisabledException":
					return new ExchangeDisabledException(trnExceptionResponse.getMessage(), trnExceptionResponse.getHandshakeInterval());
				default:
					return trnExceptionResponse.getMessage() == null
							? new HandshakeException()
							: new HandshakeException(trnExceptionResponse.getMessage());
			}
		}
		else
		{
			return new HandshakeException("Unknown transport exception.");
		}
	}

	private static boolean isJson(final ErrorResponse errorResponse)
	{
		// True only when some Content-Type header value starts with application/json, so
		// "application/json; charset=utf-8" matches. A missing header counts as not JSON.
		return Optional.ofNullable(errorResponse.getHeaders().get("Content-Type"))
				.map(collection -> collection.stream().anyMatch(value -> value.startsWith("application/json")))
				.orElse(false);
	}
}
