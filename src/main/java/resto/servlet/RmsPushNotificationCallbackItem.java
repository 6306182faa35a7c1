/*
 * Holds the created, updated and deleted entity ids reported for one entity type in a push
 * notification; toString logs only the three list sizes, not the ids.
 */
package resto.servlet;

import java.util.List;
import java.util.UUID;

public class RmsPushNotificationCallbackItem {
    @Override
    public String toString() {
        // A missing list counts as zero, so toString does not throw when the JSON left a field
        // out; for example, a null created list and two updated ids print as created 0, updated 2.
        int createdCount = created == null ? 0 : created.size();
        int updatedCount = updated == null ? 0 : updated.size();
        int deletedCount = deleted == null ? 0 : deleted.size();
        return String.format("{created %s, updated %s, deleted %s}", createdCount, updatedCount, deletedCount);
    }

    private List<UUID> created;
    private List<UUID> updated;
    private List<UUID> deleted;

    public List<UUID> getCreated() {
        return created;
    }

    public List<UUID> getUpdated() {
        return updated;
    }

    public List<UUID> getDeleted() {
        return deleted;
    }

    public void setCreated(List<UUID> created) {
        this.created = created;
    }

    public void setUpdated(List<UUID> updated) {
        this.updated = updated;
    }

    public void setDeleted(List<UUID> deleted) {
        this.deleted = deleted;
    }
}
