/*
 * Base of every message here: it holds the fixed message type and a partial-message flag.
 */
package resto.transport.exchange;

public abstract class RmsMessage {

    private RmsMessageType type;
    /**
     * Если сообщение является частью какого-либо другого
     */
    boolean isPartial;

    public RmsMessage(RmsMessageType type) {
        this.type = type;
    }

    public RmsMessageType getType() {
        return type;
    }

    public boolean isPartial() {
        return isPartial;
    }
}
