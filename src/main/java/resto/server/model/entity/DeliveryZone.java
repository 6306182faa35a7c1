/*
 * A named delivery zone made of a polygon of coordinate points and a list of street address
 * bindings. create converts a transport zone: points are always copied, addresses only when
 * copyAddresses is true. The public constructor leaves both lists immutable and empty, and the
 * setters reject null.
 */
package resto.server.model.entity;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DeliveryZone {
    @NotNull private String name;
    /**
     * No constructor and not create sets this, so every new zone starts as not deleted.
     */
    private boolean isDeleted;
    @NotNull private List<DeliveryZonePoint> coordinates;
    @NotNull private List<DeliveryZoneAddressBinding> addresses;

    public DeliveryZone(@NotNull String name) {
        this(name, Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Stores the lists as given; create passes freshly collected lists.
     */
    private DeliveryZone(@NotNull String name,
                         @NotNull List<DeliveryZonePoint> coordinates,
                         @NotNull List<DeliveryZoneAddressBinding> addresses) {
        this.name = name;
        this.coordinates = coordinates;
        this.addresses = addresses;
    }

    @NotNull
    public static DeliveryZone create(@NotNull resto.transport.model.DeliveryZone zone,
                                      boolean copyAddresses) {
        // Each transport point becomes a new DeliveryZonePoint with the same latitude and
        // longitude, in the same order.
        List<DeliveryZonePoint> coordinates =
                zone.getCoordinates().stream().map(z -> new DeliveryZonePoint(z.getLatitude(), z.getLongitude()))
                        .collect(Collectors.toList());

        // When copyAddresses is false, the transport addresses are not read at all and the zone
        // gets an immutable empty list.
        List<DeliveryZoneAddressBinding> addresses = !copyAddresses
                ? Collections.emptyList()
                : zone.getAddresses().stream().map(DeliveryZoneAddressBinding::create).collect(Collectors.toList());

        return new DeliveryZone(zone.getName(), coordinates, addresses);
    }

    @NotNull
    public String getName() {
        return name;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    @NotNull
    public List<DeliveryZonePoint> getCoordinates() {
        return coordinates;
    }

    @NotNull
    public List<DeliveryZoneAddressBinding> getAddresses() {
        return addresses;
    }

    public void setName(@NotNull String name) {
        if (name == null) {
            throw new NullPointerException("name is marked non-null but is null");
        }
        this.name = name;
    }

    public void setCoordinates(@NotNull List<DeliveryZonePoint> coordinates) {
        if (coordinates == null) {
            throw new NullPointerException("coordinates is marked non-null but is null");
        }
        this.coordinates = coordinates;
    }

    public void setAddresses(@NotNull List<DeliveryZoneAddressBinding> addresses) {
        if (addresses == null) {
            throw new NullPointerException("addresses is marked non-null but is null");
        }
        this.addresses = addresses;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
