/*
 * Transport record for a region: an id, a name, a deleted flag and an external revision number,
 * each filled by a setter.
 */
package resto.transport.model;

import java.util.UUID;

public class RegionInfo {

    private UUID id;

    private String name;

    private boolean isDeleted;

    /**
     * This is a primitive int, so it reads 0 until setExternalRevision is called.
     */
    private int externalRevision;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setExternalRevision(int externalRevision) {
        this.externalRevision = externalRevision;
    }
}
