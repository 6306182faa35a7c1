/*
 * Mutable holder for an error reply: message, stack-trace text, handshake interval as text, retry
 * flag and error code. Every field starts null and changes only through its setter; toString
 * prints all five.
 */
package resto.transport.api.dto;

public class TransportExceptionResponse {
    private String handshakeInterval;
    private String message;
    private String stackTrace;
    /**
     * Declared Boolean rather than boolean, so null (not set) stays distinct from false; unboxing
     * a null value into a boolean throws NullPointerException.
     */
    private Boolean allowRetry;
    private String errorCode;

    public String getHandshakeInterval() {
        return this.handshakeInterval;
    }

    public String getMessage() {
        return this.message;
    }

    public String getStackTrace() {
        return this.stackTrace;
    }

    public Boolean getAllowRetry() {
        return this.allowRetry;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setHandshakeInterval(String handshakeInterval) {
        this.handshakeInterval = handshakeInterval;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setAllowRetry(Boolean allowRetry) {
        this.allowRetry = allowRetry;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    public String toString() {
        return "TransportExceptionResponse(handshakeInterval=" + this.getHandshakeInterval() + ", message=" + this.getMessage() + ", stackTrace=" + this.getStackTrace() + ", allowRetry=" + this.getAllowRetry() + ", errorCode=" + this.getErrorCode() + ")";
    }
}
