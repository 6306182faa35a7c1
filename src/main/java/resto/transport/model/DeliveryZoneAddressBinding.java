/*
 * Binds a street id and an index string to a HousesRange, through getters and setters with no
 * validation.
 */
package resto.transport.model;

import java.util.UUID;

public class DeliveryZoneAddressBinding {

    private UUID streetId;

    private String index;

    private HousesRange houses;

    public UUID getStreetId() {
        return streetId;
    }

    public String getIndex() {
        return index;
    }

    /**
     * Returns the shared HousesRange object, so changes made through its setters affect this
     * binding.
     */
    public HousesRange getHouses() {
        return houses;
    }

    public void setStreetId(UUID streetId) {
        this.streetId = streetId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setHouses(HousesRange houses) {
        this.houses = houses;
    }
}
