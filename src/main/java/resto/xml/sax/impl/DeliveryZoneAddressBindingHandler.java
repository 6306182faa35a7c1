/*
 * SAX handler that builds one DeliveryZoneAddressBinding from a street id, an index string and a
 * houses range. streetId and houses are parsed by child handlers and handed back on their end
 * tags, while index is taken from element text. result then passes the three values to the
 * constructor.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.DeliveryZoneAddressBinding;
import resto.server.model.entity.HousesRange;
import resto.server.model.entity.Street;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class DeliveryZoneAddressBindingHandler extends Handler<DeliveryZoneAddressBinding> {

    private Guid<Street> streetId;
    private String index;
    private HousesRange houses;

    /**
     * Package-private constructor, so only code in this package creates it, as DeliveryZoneHandler
     * does for each addresses entry.
     */
    DeliveryZoneAddressBindingHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "streetId":
                return new GuidHandler<>(qName, Street.class);
            case "houses":
                return new HousesRangeHandler(qName);
            default:
                return null;
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        switch (qName) {
            case "streetId":
                streetId = (Guid<Street>) childValue;
                break;
            case "index":
                index = getString();
                break;
            case "houses":
                houses = (HousesRange) childValue;
                break;
        }
    }

    @Override
    public DeliveryZoneAddressBinding result() {
        // Any of the three values stays null if its element never appeared.
        return new DeliveryZoneAddressBinding(streetId, index, houses);
    }
}
