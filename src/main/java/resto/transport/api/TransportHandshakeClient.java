package resto.transport.api;

import feign.Headers;
import feign.RequestLine;

import resto.transport.api.dto.HandshakeRequest;
import resto.transport.api.dto.HandshakeResponse;

/**
 * Интерфейс с endpoint методами, которые должны быть реализованы сервисом транспорта
 * для осуществления handshake'а
 */
@SuppressWarnings("unused")
public interface TransportHandshakeClient
{
	/**
	 * Content-Type is declared on the method itself, so this call does not need a request
	 * interceptor to set it.
	 */
	@RequestLine("POST /api/externalSystem/handshake")
	@Headers("Content-Type: application/json")
	HandshakeResponse sendHandshake(final HandshakeRequest request);
}
