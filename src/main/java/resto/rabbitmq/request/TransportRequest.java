/*
 * Carries a request type together with the correlation id it travels under. equals and hashCode
 * look only at the type, so two requests of the same type with different correlation ids are
 * equal, and a hash set keeps one of them. Because getClass must match, a subclass instance is
 * never equal to a plain TransportRequest.
 */
package resto.rabbitmq.request;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import resto.tracing.CorrelationId;
import resto.util.WithCorrelationId;

/**
 * Запрос транспорта. Равенство - по типу и данным запроса, без учёта correlationId.
 */
public class TransportRequest implements WithCorrelationId {

    @NotNull
    private final TransportRequestType type;
    @NotNull
    private final CorrelationId correlationId;

    public TransportRequest(@NotNull TransportRequestType type, @NotNull CorrelationId correlationId) {
        this.type = type;
        this.correlationId = correlationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return type == ((TransportRequest) o).type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

    @Override
    public String toString() {
        // Prints the raw route string from the type rather than the enum constant name.
        return String.format("{type=%s, correlationId=%s}", type.getRawRoute(), correlationId.getId());
    }

    @NotNull
    public TransportRequestType getType() {
        return type;
    }

    @NotNull
    @Override
    public CorrelationId getCorrelationId() {
        return correlationId;
    }
}
