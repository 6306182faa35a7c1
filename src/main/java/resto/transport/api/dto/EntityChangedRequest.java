/*
 * Immutable request naming one changed entity, with a flag saying whether only the revision is
 * wanted; toString shows both values.
 */
package resto.transport.api.dto;

import org.jetbrains.annotations.NotNull;

public class EntityChangedRequest {

    @NotNull
    private final String changedEntity;
    private final boolean getRevisionOnly;

    /**
     * Defaults getRevisionOnly to true, so new EntityChangedRequest("X") behaves like the
     * two-argument form called with true.
     */
    public EntityChangedRequest(@NotNull String changedEntity) {
        this(changedEntity, true);
    }

    public EntityChangedRequest(@NotNull String changedEntity, boolean getRevisionOnly) {
        this.changedEntity = changedEntity;
        this.getRevisionOnly = getRevisionOnly;
    }

    @Override
    public String toString() {
        return String.format("{changedEntity=%s, getRevisionOnly=%s}",
                changedEntity,
                getRevisionOnly);
    }

    @NotNull
    public String getChangedEntity() {
        return changedEntity;
    }

    public boolean isGetRevisionOnly() {
        return getRevisionOnly;
    }
}
