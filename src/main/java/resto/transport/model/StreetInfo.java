/*
 * Transport record for a street: an id, a name, a deleted flag, an external revision, an optional
 * classifier string and the UUID of its city, all assigned through setters.
 */
package resto.transport.model;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class StreetInfo {

    private UUID id;

    private String name;

    private boolean isDeleted;

    private int externalRevision;

    /**
     * This is the only field allowed to be null, and the classifier id is a String rather than a
     * UUID.
     */
    @Nullable
    private String classifierId;

    private UUID cityId;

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

    public void setClassifierId(@Nullable String classifierId) {
        this.classifierId = classifierId;
    }

    public void setCityId(UUID cityId) {
        this.cityId = cityId;
    }
}
