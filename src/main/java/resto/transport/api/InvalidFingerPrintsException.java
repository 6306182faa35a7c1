/*
 * Handshake failure built when the transport service reports the InvalidFingerPrintsException
 * error code; it carries only the message.
 */
package resto.transport.api;

import org.jetbrains.annotations.NotNull;

/**
 * Несоответствие различных сертификатов.
 */
public class InvalidFingerPrintsException extends HandshakeException {
	public InvalidFingerPrintsException(@NotNull String message) {
		super(message);
	}
}
