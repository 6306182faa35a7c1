/*
 * Holds terminal statuses for one crmId and timestamp as an UPDATE_TERMINAL_STATUS message. Unlike
 * the revisioned updates, it extends RmsMessage directly and only the message type goes to the
 * superclass, so crmId and timestamp are stored here.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.TerminalStatus;

/**
 * Состояние главных терминалов групп; всегда полное, поэтому без ревизии
 */
public class TerminalStatusUpdate extends RmsMessage {
    private String crmId;
    private long timestamp;
    private List<TerminalStatus> terminalStatuses;

    public TerminalStatusUpdate(String crmId, long timestamp, List<TerminalStatus> terminalStatuses) {
        super(RmsMessageType.UPDATE_TERMINAL_STATUS);

        this.crmId = crmId;
        this.timestamp = timestamp;
        this.terminalStatuses = terminalStatuses;
    }

    @Override
    public String toString() {
        // There is no revision to print, so only the status count appears, for example
        // {TerminalStatus[2]}.
        return String.format("{TerminalStatus[%d]}", terminalStatuses.size());
    }

    public String getCrmId() {
        return crmId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<TerminalStatus> getTerminalStatuses() {
        return terminalStatuses;
    }
}
