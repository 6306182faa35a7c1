/*
 * Signals that the transport service reported the exchange as disabled, keeping the raw handshake
 * interval string from the error response next to the message.
 */
package resto.transport.api;

import org.jetbrains.annotations.NotNull;

/**
 * Обмен отключён.
 */
public class ExchangeDisabledException extends HandshakeException {


	private String handshakeInterval;

	public ExchangeDisabledException(@NotNull String message, String handshakeInterval) {
		super(message);
		this.handshakeInterval = handshakeInterval;
	}

	public String getHandshakeInterval()
	{
		return handshakeInterval;
	}
}
