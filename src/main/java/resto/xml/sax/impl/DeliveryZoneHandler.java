/*
 * SAX handler that builds a DeliveryZone from a name, a deleted flag, a list of coordinate points
 * and a list of address bindings. CollectionHandlers parse the two lists, creating a point or
 * address-binding handler for each entry, and each finished list arrives as the child value on its
 * end tag. result sets the lists only when they were present.
 */
package resto.xml.sax.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.DeliveryZone;
import resto.server.model.entity.DeliveryZoneAddressBinding;
import resto.server.model.entity.DeliveryZonePoint;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;

public class DeliveryZoneHandler extends Handler<DeliveryZone> {

    private String name;
    private boolean isDeleted;
    private List<DeliveryZonePoint> coordinates;
    private List<DeliveryZoneAddressBinding> addresses;

    /**
     * cls and eid are ignored; unlike the entity handlers, this one keeps only the tag.
     */
    DeliveryZoneHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "coordinates":
                // The factory lambda ignores its class and id arguments and passes just the
                // element tag.
                return new CollectionHandler<>(qName, (t, c, e) -> new DeliveryZonePointHandler(t));
            case "addresses":
                return new CollectionHandler<>(qName, (t, c, e) -> new DeliveryZoneAddressBindingHandler(t));
            default:
                return null;
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        switch (qName) {
            case "name":
                name = getString();
                break;
            case "isDeleted":
                isDeleted = getBoolean();
                break;
            case "coordinates":
                coordinates = (List<DeliveryZonePoint>) childValue;
                break;
            case "addresses":
                addresses = (List<DeliveryZoneAddressBinding>) childValue;
                break;
        }
    }

    @Override
    public DeliveryZone result() {
        DeliveryZone result = new DeliveryZone(name);
        result.setDeleted(isDeleted);
        // A missing coordinates or addresses element leaves the field null, so the zone keeps
        // whatever its constructor set instead of receiving null.
        if (coordinates != null)
            result.setCoordinates(coordinates);
        if (addresses != null)
            result.setAddresses(addresses);
        return result;
    }
}
