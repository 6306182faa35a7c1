/*
 * Adds a revision number and a timestamp, both longs, to the basic typed message. Subclasses pass
 * their own message type through to the base class.
 */
package resto.transport.exchange;

public class RevisionedRmsMessage extends RmsMessage {
    private long timestamp;
    private long revision;

    public RevisionedRmsMessage(RmsMessageType type, long revision, long timestamp) {
        super(type);
        // Both values are stored as given. No ordering between revision and timestamp is checked.
        this.revision = revision;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Only the revision is printed, via %s. The timestamp is omitted.
        return String.format("{revision=%s}", revision);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getRevision() {
        return revision;
    }
}
