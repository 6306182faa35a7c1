/*
 * Named delivery zone with a list of coordinates and a list of address bindings, each reachable
 * through getters and setters.
 */
package resto.transport.model;

import java.util.List;

public class DeliveryZone {

    private String name;

    private List<Coordinates> coordinates;

    private List<DeliveryZoneAddressBinding> addresses;

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter the zone.
     */
    public List<Coordinates> getCoordinates() {
        return coordinates;
    }

    public List<DeliveryZoneAddressBinding> getAddresses() {
        return addresses;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoordinates(List<Coordinates> coordinates) {
        this.coordinates = coordinates;
    }

    public void setAddresses(List<DeliveryZoneAddressBinding> addresses) {
        this.addresses = addresses;
    }
}
