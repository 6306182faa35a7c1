/*
 * Persisted delivery settings: a default self-service duration, a marketing-source flag, a default
 * city and an optional set of delivery cities, the service type, a payment-time option and a
 * default payment type id. The constructor takes every non-null field; the duration starts at 0,
 * the flag false and deliveryCities null. Setters of the four non-null fields throw
 * NullPointerException on null and leave the old value in place.
 */
package resto.server.model.entity;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

public class DeliverySettings extends PersistedEntity<DeliverySettings> {
    private long defaultSelfServiceDeliveryDurationInMinutes;
    private boolean marketingSourceRequired;
    @NotNull private Guid<City> defaultCity;
    /**
     * The only nullable reference here. getDeliveryCities returns null until a set is given, and a
     * set passed to the setter is stored itself, not copied.
     */
    @Nullable private Set<Guid<City>> deliveryCities;
    @NotNull private DeliverySettingsServiceType serviceType;
    @NotNull private DeliveryPaymentTimeOption deliveryPaymentTimeOption;
    /**
     * Kept as a raw UUID, while defaultCity is a typed Guid.
     */
    @NotNull private UUID defaultPaymentTypeId;

    /**
     * Stores its arguments as given; unlike the setters, it does not test them for null.
     */
    public DeliverySettings(@NotNull UUID id, @NotNull Guid<City> defaultCity,
                            @NotNull DeliverySettingsServiceType serviceType,
                            @NotNull DeliveryPaymentTimeOption deliveryPaymentTimeOption,
                            @NotNull UUID defaultPaymentTypeId) {
        super(Guid.of(id, DeliverySettings.class));
        this.defaultCity = defaultCity;
        this.serviceType = serviceType;
        this.deliveryPaymentTimeOption = deliveryPaymentTimeOption;
        this.defaultPaymentTypeId = defaultPaymentTypeId;
    }

    public long getDefaultSelfServiceDeliveryDurationInMinutes() {
        return defaultSelfServiceDeliveryDurationInMinutes;
    }

    public boolean isMarketingSourceRequired() {
        return marketingSourceRequired;
    }

    @NotNull
    public Guid<City> getDefaultCity() {
        return defaultCity;
    }

    @Nullable
    public Set<Guid<City>> getDeliveryCities() {
        return deliveryCities;
    }

    @NotNull
    public DeliverySettingsServiceType getServiceType() {
        return serviceType;
    }

    @NotNull
    public DeliveryPaymentTimeOption getDeliveryPaymentTimeOption() {
        return deliveryPaymentTimeOption;
    }

    @NotNull
    public UUID getDefaultPaymentTypeId() {
        return defaultPaymentTypeId;
    }

    public void setDefaultSelfServiceDeliveryDurationInMinutes(long defaultSelfServiceDeliveryDurationInMinutes) {
        this.defaultSelfServiceDeliveryDurationInMinutes = defaultSelfServiceDeliveryDurationInMinutes;
    }

    public void setMarketingSourceRequired(boolean marketingSourceRequired) {
        this.marketingSourceRequired = marketingSourceRequired;
    }

    /**
     * The null check runs before the assignment, so a rejected call keeps the previous city.
     */
    public void setDefaultCity(@NotNull Guid<City> defaultCity) {
        if (defaultCity == null) {
            throw new NullPointerException("defaultCity is marked non-null but is null");
        }
        this.defaultCity = defaultCity;
    }

    /**
     * Accepts null, which getDeliveryCities then returns.
     */
    public void setDeliveryCities(@Nullable Set<Guid<City>> deliveryCities) {
        this.deliveryCities = deliveryCities;
    }

    public void setServiceType(@NotNull DeliverySettingsServiceType serviceType) {
        if (serviceType == null) {
            throw new NullPointerException("serviceType is marked non-null but is null");
        }
        this.serviceType = serviceType;
    }

    /**
     * Same guard as the other non-null setters: null throws NullPointerException, and the stored
     * option stays.
     */
    public void setDeliveryPaymentTimeOption(@NotNull DeliveryPaymentTimeOption deliveryPaymentTimeOption) {
        if (deliveryPaymentTimeOption == null) {
            throw new NullPointerException("deliveryPaymentTimeOption is marked non-null but is null");
        }
        this.deliveryPaymentTimeOption = deliveryPaymentTimeOption;
    }

    public void setDefaultPaymentTypeId(@NotNull UUID defaultPaymentTypeId) {
        if (defaultPaymentTypeId == null) {
            throw new NullPointerException("defaultPaymentTypeId is marked non-null but is null");
        }
        this.defaultPaymentTypeId = defaultPaymentTypeId;
    }
}
