/*
 * Parses delivery settings into a DeliverySettings entity. defaultCity and each deliveryCities
 * item are read by GuidHandlers typed to City, the cities into a set;
 * sourceKeysAllowedToCreateUnknownStreets goes to an EmptyHandler and is not kept. Text children
 * are stored in fields at their end tags, and createPersistedEntity passes four of them to the
 * constructor and sets the remaining three.
 */
package resto.xml.sax.impl;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.City;
import resto.server.model.entity.DeliveryPaymentTimeOption;
import resto.server.model.entity.DeliverySettings;
import resto.server.model.entity.DeliverySettingsServiceType;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class DeliverySettingsHandler extends PersistedEntityHandler<DeliverySettings> {

    private long defaultSelfServiceDeliveryDurationInMinutes;
    private boolean marketingSourceRequired;
    private Guid<City> defaultCity;
    private Set<Guid<City>> deliveryCities;
    private DeliverySettingsServiceType serviceType;
    private DeliveryPaymentTimeOption deliveryPaymentTimeOption;
    private UUID defaultPaymentTypeId;

    public DeliverySettingsHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "defaultCity":
                return new GuidHandler<>(qName, City.class);
                
            case "deliveryCities":
                // Unlike the list collections in the other handlers, this CollectionHandler is
                // given a HashSet and the end-tag case reads the value back as a Set; the item
                // lambda ignores its class and eid arguments.
                return new CollectionHandler(qName, new HashSet<Guid<City>>(), (t, c, e) -> new GuidHandler<>(t, City.class));
             case "sourceKeysAllowedToCreateUnknownStreets": // Not implemented
                 return new EmptyHandler(qName);
            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "defaultSelfServiceDeliveryDurationInMinutes":
                defaultSelfServiceDeliveryDurationInMinutes = getLong();
                break;

            case "marketingSourceRequired":
                marketingSourceRequired = getBoolean();
                break;
            case "defaultCity":
                defaultCity = (Guid<City>) childValue;
                break;
            case "deliveryCities":
                deliveryCities = (Set<Guid<City>>) childValue;
                break;
            case "serviceType":
                // serviceType and deliveryPaymentTimeOption use Enum.valueOf, which throws
                // IllegalArgumentException on text that is not an exact constant name.
                serviceType = DeliverySettingsServiceType.valueOf(getString());
                break;
            case "deliveryPaymentTimeOption":
                deliveryPaymentTimeOption = DeliveryPaymentTimeOption.valueOf(getString());
                break;
            case "defaultPaymentTypeId":
                // getUuid() gives the payment type id as a plain UUID, unlike the typed Guid used
                // for cities.
                defaultPaymentTypeId = getUuid();
                break;
        }

    }

    @Override
    protected DeliverySettings createPersistedEntity(UUID id) {
        // The constructor takes defaultCity, serviceType, deliveryPaymentTimeOption and
        // defaultPaymentTypeId, so each is null here if its element did not appear; the duration
        // and flag fall back to 0 and false.
        DeliverySettings result = new DeliverySettings(id, defaultCity, serviceType, deliveryPaymentTimeOption, defaultPaymentTypeId);
        result.setDefaultSelfServiceDeliveryDurationInMinutes(defaultSelfServiceDeliveryDurationInMinutes);
        result.setMarketingSourceRequired(marketingSourceRequired);
        result.setDeliveryCities(deliveryCities);
        return result;
    }
}
