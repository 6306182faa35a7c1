/*
 * Carries tables as an UPDATE_TABLES message, with revision, timestamp and crmId handled by the
 * superclass.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.Table;

public class TablesUpdate extends CrmIdRmsMessage {
    private List<Table> tables;

    public TablesUpdate(List<Table> tables, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_TABLES, revision, timestamp, crmId);

        this.tables = tables;
    }

    @Override
    public String toString() {
        // An empty list at revision 1 prints {Table[0], revision=1}; the items themselves are
        // never printed.
        return String.format("{Table[%d], revision=%d}", tables.size(), getRevision());
    }

    public List<Table> getTables() {
        return tables;
    }
}
