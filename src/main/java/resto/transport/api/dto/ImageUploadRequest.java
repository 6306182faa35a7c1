/*
 * Mutable request carrying an image for one entity: image id, entity id, entity type, crmId and
 * image text. All five fields are annotated non-null. Each setter enforces this by throwing
 * NullPointerException with the field name, while the constructor assigns its arguments without
 * such checks.
 */
package resto.transport.api.dto;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class ImageUploadRequest {
    @NotNull
    private UUID imageId;
    @NotNull
    private UUID entityId;
    @NotNull
    private String entityType;
    @NotNull
    private String crmId;
    @NotNull
    private String image;

    /**
     * Stores the arguments straight into the fields; nulls are rejected only by the setters, not
     * here.
     */
    public ImageUploadRequest(@NotNull UUID imageId,
                              @NotNull UUID entityId,
                              @NotNull String entityType,
                              @NotNull String crmId,
                              @NotNull String image) {
        this.imageId = imageId;
        this.entityId = entityId;
        this.entityType = entityType;
        this.crmId = crmId;
        this.image = image;
    }

    @NotNull
    public UUID getImageId() {
        return imageId;
    }

    @NotNull
    public UUID getEntityId() {
        return entityId;
    }

    @NotNull
    public String getEntityType() {
        return entityType;
    }

    @NotNull
    public String getCrmId() {
        return crmId;
    }

    @NotNull
    public String getImage() {
        return image;
    }

    /**
     * Checks for null before assigning, so a failed call leaves the previous value unchanged.
     * setEntityId, setEntityType, setCrmId and setImage follow the same pattern.
     */
    public void setImageId(@NotNull UUID imageId) {
        if (imageId == null) {
            throw new NullPointerException("imageId is marked non-null but is null");
        } else {
            this.imageId = imageId;
        }
    }

    public void setEntityId(@NotNull UUID entityId) {
        if (entityId == null) {
            throw new NullPointerException("entityId is marked non-null but is null");
        } else {
            this.entityId = entityId;
        }
    }

    public void setEntityType(@NotNull String entityType) {
        if (entityType == null) {
            throw new NullPointerException("entityType is marked non-null but is null");
        } else {
            this.entityType = entityType;
        }
    }

    public void setCrmId(@NotNull String crmId) {
        if (crmId == null) {
            throw new NullPointerException("crmId is marked non-null but is null");
        } else {
            this.crmId = crmId;
        }
    }

    public void setImage(@NotNull String image) {
        if (image == null) {
            throw new NullPointerException("image is marked non-null but is null");
        } else {
            this.image = image;
        }
    }

}
