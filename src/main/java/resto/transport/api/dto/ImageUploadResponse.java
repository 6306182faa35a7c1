/*
 * Mutable result of an image upload for one entity: its id and crmId, plus an optional error and
 * an optional image link. The two non-null fields have setters that throw NullPointerException on
 * null, while the optional ones accept null.
 */
package resto.transport.api.dto;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.util.ConstructorWithoutArgs;

public class ImageUploadResponse {
    @NotNull
    private UUID entityId;
    @NotNull
    private String crmId;
    @Nullable
    private String error;
    @Nullable
    private String imageLink;

    /**
     * Leaves entityId and crmId null despite their non-null annotations, so their getters return
     * null until the setters run; error and imageLink also start null.
     */
    @ConstructorWithoutArgs
    protected ImageUploadResponse() {
        this.entityId = null;
        this.crmId = null;
    }

    @NotNull
    public UUID getEntityId() {
        return entityId;
    }

    @NotNull
    public String getCrmId() {
        return crmId;
    }

    @Nullable
    public String getError() {
        return error;
    }

    @Nullable
    public String getImageLink() {
        return imageLink;
    }

    /**
     * Throws before assigning, so a null argument keeps the old value; setCrmId works the same
     * way.
     */
    public void setEntityId(@NotNull UUID entityId) {
        if (entityId == null) {
            throw new NullPointerException("entityId is marked non-null but is null");
        } else {
            this.entityId = entityId;
        }
    }

    public void setCrmId(@NotNull String crmId) {
        if (crmId == null) {
            throw new NullPointerException("crmId is marked non-null but is null");
        } else {
            this.crmId = crmId;
        }
    }

    public void setError(@Nullable String error) {
        this.error = error;
    }

    public void setImageLink(@Nullable String imageLink) {
        this.imageLink = imageLink;
    }

}
