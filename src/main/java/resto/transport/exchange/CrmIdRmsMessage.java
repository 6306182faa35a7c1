/*
 * Adds a CRM id to a revisioned message; the update messages in this package extend it and pass in
 * their own message type.
 */
package resto.transport.exchange;

public class CrmIdRmsMessage extends RevisionedRmsMessage {
    private String crmId;

    public CrmIdRmsMessage(RmsMessageType rmsMessageType, long revision, long timestampMillis, String crmId) {
        super(rmsMessageType, revision, timestampMillis);
        this.crmId = crmId;
    }

    public String getCrmId() {
        return crmId;
    }
}
