/*
 * City record with its own id and integer externalRevision, independent of Entity, filled only
 * through setters.
 */
package resto.transport.model;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class CityInfo {

    private UUID id;

    private String name;

    /**
     * Written by setDeleted, whose name drops the "is" prefix.
     */
    private boolean isDeleted;

    private int externalRevision;

    /**
     * classifierId and additionalInfo may both be null, and no format is checked for either.
     */
    @Nullable
    private String classifierId;

    @Nullable
    private String additionalInfo;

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

    public void setAdditionalInfo(@Nullable String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
