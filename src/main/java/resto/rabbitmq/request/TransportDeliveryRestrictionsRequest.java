/*
 * Carries a delivery-restrictions payload next to the request type and correlation id held by
 * TransportRequest. Equality, hashing and the string form each add that payload to the parent's
 * fields.
 */
package resto.rabbitmq.request;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import resto.tracing.CorrelationId;
import resto.transport.exchange.DeliveryRestrictionsIn;

public class TransportDeliveryRestrictionsRequest extends TransportRequest {

    @NotNull
    private DeliveryRestrictionsIn deliveryRestrictions;

    /**
     * Package-private, so only code in this package, such as TransportRequestFactory, can build
     * this request.
     */
    TransportDeliveryRestrictionsRequest(@NotNull TransportRequestType type, @NotNull CorrelationId correlationId, @NotNull DeliveryRestrictionsIn deliveryRestrictions) {
        super(type, correlationId);
        this.deliveryRestrictions = deliveryRestrictions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of any other class is
        // never equal to this one, even if the fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TransportDeliveryRestrictionsRequest that = (TransportDeliveryRestrictionsRequest) o;
        return deliveryRestrictions.equals(that.deliveryRestrictions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), deliveryRestrictions);
    }

    @Override
    public String toString() {
        // Prints the raw route and the bare correlation id string rather than the whole type and
        // id objects.
        return String.format("{type=%s, deliveryRestrictions=%s, correlationId=%s}",
                getType().getRawRoute(), deliveryRestrictions, getCorrelationId().getId());
    }

    @NotNull
    public DeliveryRestrictionsIn getDeliveryRestrictions() {
        return deliveryRestrictions;
    }
}
