/*
 * Delivery settings entity with id and revision from Entity, filled only through setters.
 */
package resto.transport.model;

import java.util.Set;
import java.util.UUID;

public class DeliverySettings extends Entity {

    private long defaultSelfServiceDeliveryDurationInMinutes;

    private boolean marketingSourceRequired;

    /**
     * No check ties defaultCity to deliveryCities, so it may name a city that is missing from that
     * set.
     */
    private UUID defaultCity;

    /**
     * Kept by reference as a Set, so a city id appears at most once; null is accepted.
     */
    private Set<UUID> deliveryCities;

    /**
     * serviceType and deliveryPaymentTimeOption are raw ints with no range check.
     */
    private int serviceType;

    private int deliveryPaymentTimeOption;

    private UUID defaultPaymentTypeId;

    public void setDefaultSelfServiceDeliveryDurationInMinutes(long defaultSelfServiceDeliveryDurationInMinutes) {
        this.defaultSelfServiceDeliveryDurationInMinutes = defaultSelfServiceDeliveryDurationInMinutes;
    }

    public void setMarketingSourceRequired(boolean marketingSourceRequired) {
        this.marketingSourceRequired = marketingSourceRequired;
    }

    public void setDefaultCity(UUID defaultCity) {
        this.defaultCity = defaultCity;
    }

    public void setDeliveryCities(Set<UUID> deliveryCities) {
        this.deliveryCities = deliveryCities;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setDeliveryPaymentTimeOption(int deliveryPaymentTimeOption) {
        this.deliveryPaymentTimeOption = deliveryPaymentTimeOption;
    }

    public void setDefaultPaymentTypeId(UUID defaultPaymentTypeId) {
        this.defaultPaymentTypeId = defaultPaymentTypeId;
    }
}
