/*
 * Carries terminal groups as an UPDATE_TERMINAL_GROUPS message. The superclass keeps revision,
 * timestamp and crmId, and this class keeps only the list.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.TerminalGroup;

public class TerminalGroupsUpdate extends CrmIdRmsMessage {
    private List<TerminalGroup> terminalGroups;

    public TerminalGroupsUpdate(List<TerminalGroup> terminalGroups, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_TERMINAL_GROUPS, revision, timestamp, crmId);

        this.terminalGroups = terminalGroups;
    }

    @Override
    public String toString() {
        // Shows the size and revision only, for example {TerminalGroup[4], revision=12}; size()
        // needs a non-null list.
        return String.format("{TerminalGroup[%d], revision=%d}", terminalGroups.size(), getRevision());
    }

    public List<TerminalGroup> getTerminalGroups() {
        return terminalGroups;
    }
}
