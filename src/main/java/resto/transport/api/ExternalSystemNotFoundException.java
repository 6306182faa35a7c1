/*
 * Signals that the transport service could not find this external system, keeping the raw,
 * unparsed handshake interval string sent with that error.
 */
package resto.transport.api;

import org.jetbrains.annotations.NotNull;

/**
 * Внешняя система не найдена.
 */
public class ExternalSystemNotFoundException extends HandshakeException {
	private String handshakeInterval;

	public ExternalSystemNotFoundException(@NotNull String message, String handshakeInterval) {
		super(message);
		this.handshakeInterval = handshakeInterval;
	}

	public String getHandshakeInterval()
	{
		return handshakeInterval;
	}
}
