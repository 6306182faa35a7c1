/*
 * Adds persistence bookkeeping to Entity: a deleted flag, created, modified and deleted
 * timestamps, and an int local id. Until their setters run, these default to false, null and 0.
 * The setters do no validation and do not touch each other's fields, so setting deleted does not
 * fill deletedDate.
 */
package resto.server.model.core;

import java.time.LocalDateTime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The self-referencing type E makes the Guid passed to the constructor typed to the concrete
 * subclass, for example Guid<Account>.
 */
public abstract class PersistedEntity<E extends PersistedEntity> extends Entity<E> {
    private boolean deleted;

    @Nullable
    private LocalDateTime modified;

    @Nullable
    private LocalDateTime created;

    @Nullable
    private LocalDateTime deletedDate;

    /**
     * Defaults to 0 until setLocalId is called.
     */
    private int localId;

    protected PersistedEntity(@NotNull Guid<E> id) {
        super(id);
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Nullable
    public LocalDateTime getModified() {
        return modified;
    }

    @Nullable
    public LocalDateTime getCreated() {
        return created;
    }

    @Nullable
    public LocalDateTime getDeletedDate() {
        return deletedDate;
    }

    public int getLocalId() {
        return localId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setModified(@Nullable LocalDateTime modified) {
        this.modified = modified;
    }

    public void setCreated(@Nullable LocalDateTime created) {
        this.created = created;
    }

    public void setDeletedDate(@Nullable LocalDateTime deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }
}
