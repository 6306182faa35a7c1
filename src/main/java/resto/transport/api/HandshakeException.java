package resto.transport.api;

/**
 * Исключение, возникшее во время handshake'а
 */
public class HandshakeException extends RuntimeException
{
	/**
	 * Unchecked, so client methods can throw it without declaring it.
	 */
	public HandshakeException()
	{
		super();
	}

	public HandshakeException (final String message)
	{
		super(message);
	}
}
