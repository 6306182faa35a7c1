/*
 * Binds a delivery zone to a street, an index string and a range of houses. create converts a
 * transport binding: it wraps the street id as a Guid typed with Street, converts the houses
 * through HousesRange.create and takes the index string as is. The constructor stores its
 * arguments without checks, while each setter throws NullPointerException on null.
 */
package resto.server.model.entity;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class DeliveryZoneAddressBinding {
    @NotNull private Guid<Street> streetId;
    @NotNull private String index;
    @NotNull private HousesRange houses;

    public DeliveryZoneAddressBinding(@NotNull Guid<Street> streetId,
                                      @NotNull String index,
                                      @NotNull HousesRange houses) {
        this.streetId = streetId;
        this.index = index;
        this.houses = houses;
    }

    @NotNull
    public static DeliveryZoneAddressBinding create(
            @NotNull resto.transport.model.DeliveryZoneAddressBinding address) {
        Guid<Street> street = Guid.of(address.getStreetId(), Street.class);
        return new DeliveryZoneAddressBinding(street, address.getIndex(),
                HousesRange.create(address.getHouses()));
    }

    @NotNull
    public Guid<Street> getStreetId() {
        return streetId;
    }

    @NotNull
    public String getIndex() {
        return index;
    }

    @NotNull
    public HousesRange getHouses() {
        return houses;
    }

    /**
     * Null throws NullPointerException before the assignment, so a rejected call keeps the old
     * street.
     */
    public void setStreetId(@NotNull Guid<Street> streetId) {
        if (streetId == null) {
            throw new NullPointerException("streetId is marked non-null but is null");
        }
        this.streetId = streetId;
    }

    public void setIndex(@NotNull String index) {
        if (index == null) {
            throw new NullPointerException("index is marked non-null but is null");
        }
        this.index = index;
    }

    public void setHouses(@NotNull HousesRange houses) {
        if (houses == null) {
            throw new NullPointerException("houses is marked non-null but is null");
        }
        this.houses = houses;
    }
}
