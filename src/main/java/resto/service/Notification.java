/*
 * Notice that a subscribed entity type changed, carrying a correlation id for tracing. Equality
 * and the hash use only the entity type, so two notices for the same type with different
 * correlation ids are equal and collapse into one entry in a hash set or map.
 */
package resto.service;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import resto.tracing.CorrelationId;
import resto.util.WithCorrelationId;

public class Notification implements WithCorrelationId {

	@NotNull
	private SubscriptionItemType changedEntity;
	@NotNull
	private CorrelationId correlationId;

	public Notification(@NotNull SubscriptionItemType changedEntity, @NotNull CorrelationId correlationId) {
		this.changedEntity = changedEntity;
		this.correlationId = correlationId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Notification that = (Notification) o;
		return changedEntity == that.changedEntity;
	}

	@Override
	public int hashCode() {
		return Objects.hash(changedEntity);
	}

	@Override
	public String toString() {
		// Calls getName and getId on the fields, so both must be non-null.
		return String.format("{changedEntity=%s, correlationId=%s}", changedEntity.getName(), correlationId.getId());
	}

	@NotNull
	public SubscriptionItemType getChangedEntity() {
		return changedEntity;
	}

	@NotNull
	@Override
	public CorrelationId getCorrelationId() {
		return correlationId;
	}

}
