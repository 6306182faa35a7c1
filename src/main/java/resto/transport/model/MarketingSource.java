/*
 * Marketing source record with its own id and an integer externalRevision rather than Entity's
 * revision, filled only through setters.
 */
package resto.transport.model;

import java.util.List;
import java.util.UUID;

public class MarketingSource {

    private UUID id;

    private String name;

    /**
     * Kept by reference, and null is accepted.
     */
    private List<String> attachedSources;

    private int externalRevision;

    /**
     * Written through setDeleted.
     */
    private boolean isDeleted;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAttachedSources(List<String> attachedSources) {
        this.attachedSources = attachedSources;
    }

    public void setExternalRevision(int externalRevision) {
        this.externalRevision = externalRevision;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
