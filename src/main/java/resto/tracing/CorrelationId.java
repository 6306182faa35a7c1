/*
 * Immutable id string that tags a chain of requests; equality, hash and toString all use only that
 * string.
 */
package resto.tracing;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Идентификатор цепочки запросов, сквозной для логов и сообщений.
 */
public final class CorrelationId {

    private static final int SHORT_ID_LENGTH = 8;

    public static final CorrelationId EMPTY = new CorrelationId("");

    @NotNull
    private final String id;

    public CorrelationId(@NotNull String id) {
        this.id = id;
    }

    @NotNull
    public String getId() {
        return id;
    }

    @NotNull
    public String getShortId() {
        // A 36-character UUID string is cut to its first 8 characters; ids of 8 or fewer
        // characters come back unchanged.
        return id.length() > SHORT_ID_LENGTH ? id.substring(0, SHORT_ID_LENGTH) : id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id.equals(((CorrelationId) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
