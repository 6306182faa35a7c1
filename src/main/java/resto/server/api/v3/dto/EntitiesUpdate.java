/*
 * Mutable response value, filled through setters, that holds a server instance id, a revision, a
 * list of update items and a full-update flag.
 */
package resto.server.api.v3.dto;

import java.util.List;
import java.util.UUID;

public class EntitiesUpdate {

    private UUID serverInstanceId;
    private int revision;
    private List<EntitiesUpdateItem> items;
    /**
     * If they are never set, fullUpdate stays false and revision stays 0 because they are
     * primitives, while items and serverInstanceId stay null.
     */
    private boolean fullUpdate;

    public UUID getServerInstanceId() {
        return serverInstanceId;
    }

    public int getRevision() {
        return revision;
    }

    public List<EntitiesUpdateItem> getItems() {
        return items;
    }

    public boolean isFullUpdate() {
        return fullUpdate;
    }

    public void setServerInstanceId(UUID serverInstanceId) {
        this.serverInstanceId = serverInstanceId;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setItems(List<EntitiesUpdateItem> items) {
        this.items = items;
    }

    public void setFullUpdate(boolean fullUpdate) {
        this.fullUpdate = fullUpdate;
    }
}
