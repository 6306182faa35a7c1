/*
 * Adds an int revision to TransportRequest. Equality needs the same class, type and revision and
 * still ignores the correlation id, so revisions 5 and 6 of one type differ, but two revision 5
 * requests with different correlation ids are equal.
 */
package resto.rabbitmq.request;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import resto.tracing.CorrelationId;

public class TransportRevisionIntRequest extends TransportRequest {

    private final int revision;

    /**
     * Package-private, so only code in this package creates these requests.
     */
    TransportRevisionIntRequest(@NotNull TransportRequestType type, @NotNull CorrelationId correlationId, int revision) {
        super(type, correlationId);
        this.revision = revision;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        return revision == ((TransportRevisionIntRequest) o).revision;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), revision);
    }

    @Override
    public String toString() {
        return String.format("{type=%s, revision=%d, correlationId=%s}",
                getType().getRawRoute(), revision, getCorrelationId().getId());
    }

    public int getRevision() {
        return revision;
    }
}
