/*
 * Typed identifier that pairs a UUID with the entity class it refers to, so ids of different
 * entity types cannot be mixed up. Instances are built only through the static of factories and
 * expose read-only accessors.
 */
package resto.server.model.core;

import java.util.Objects;
import java.util.UUID;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Guid<E> {
    private static final UUID EMPTY = UUID.fromString("00000000-0000-0000-0000-000000000000");

    @NotNull
    private UUID uuid;

    @NotNull
    private Class<E> entityClass;

    private Guid(@NotNull UUID uuid, @NotNull Class<E> entityClass) {
        this.uuid = uuid;
        this.entityClass = entityClass;
    }

    @NotNull
    public UUID getUuid() {
        return uuid;
    }

    @NotNull
    public Class<E> getEntityClass() {
        return entityClass;
    }

    /**
     * Compares the UUID with the EMPTY constant by value, so the entity class plays no part in the
     * result.
     */
    public boolean isEmpty() {
        return EMPTY.equals(uuid);
    }

    /**
     * Two Guids are equal only when both the UUID and the entity class match. The same UUID with
     * Account and with User gives unequal Guids, and hashCode hashes the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Guid<?> guid = (Guid<?>) o;
        return uuid.equals(guid.uuid) && entityClass.equals(guid.entityClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, entityClass);
    }

    @Override
    public String toString() {
        // Prints the class's simple name followed by the UUID in brackets, for example
        // Account[<uuid>].
        return String.format("%s[%s]", entityClass.getSimpleName(), uuid);
    }

    /**
     * Returns null for a null UUID, so callers can wrap optional ids without checking them first.
     */
    @Nullable
    @Contract("null, !null -> null; !null, !null -> !null")
    public static <T> Guid<T> of(@Nullable UUID id, @NotNull Class<T> entityClass) {
        return id == null ? null : new Guid<>(id, entityClass);
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string, so this overload
     * never returns null.
     */
    @NotNull
    public static <T> Guid<T> of(@NotNull String id, @NotNull Class<T> entityClass) {
        return of(UUID.fromString(id), entityClass);
    }

    @Nullable
    @Contract("null -> null; !null -> !null")
    public static UUID toUuid(@Nullable Guid<?> guid) {
        return guid == null ? null : guid.getUuid();
    }
}
