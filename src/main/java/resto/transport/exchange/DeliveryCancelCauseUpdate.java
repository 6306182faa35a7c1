/*
 * Carries delivery cancel causes as an UPDATE_DELIVERY_CANCEL_CAUSE message with a revision,
 * timestamp and CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import resto.transport.model.DeliveryCancelCause;

public class DeliveryCancelCauseUpdate extends CrmIdRmsMessage {
    @NotNull
    private List<DeliveryCancelCause> cancelCauses;

    public DeliveryCancelCauseUpdate(@NotNull List<DeliveryCancelCause> cancelCauses, int revision, long timestampMillis, String crmId) {
        super(RmsMessageType.UPDATE_DELIVERY_CANCEL_CAUSE, revision, timestampMillis, crmId);
        this.cancelCauses = cancelCauses;
    }

    @Override
    public String toString() {
        // Prints the count only, so two causes at revision 5 give {DeliveryCancelCause[2],
        // revision=5}.
        return String.format("{DeliveryCancelCause[%d], revision=%d}", this.cancelCauses.size(), this.getRevision());
    }

    @NotNull
    public List<DeliveryCancelCause> getCancelCauses() {
        return cancelCauses;
    }
}
