/*
 * Parses delivery restrictions into a DeliveryRestrictions entity. createChildHandler routes
 * nested structures to their handlers: DayTimeHandler for the default interval, GuidHandler for
 * the default service product, and CollectionHandler for the deliveryZones and restrictions lists,
 * whose items are built by DeliveryZoneHandler and DeliveryRestrictionItemHandler.
 * handleEndElement stores each child's result or text in a field, and createPersistedEntity builds
 * the entity from the id and geocode service type, then sets the remaining fields.
 * orderTypesToAddDeliveryServiceCost goes to an EmptyHandler and is not kept.
 */
package resto.xml.sax.impl;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.DayTime;
import resto.server.model.entity.DeliveryGeocodeServiceType;
import resto.server.model.entity.DeliveryRestrictionItem;
import resto.server.model.entity.DeliveryRestrictions;
import resto.server.model.entity.DeliveryRestrictionsMode;
import resto.server.model.entity.DeliveryZone;
import resto.server.model.entity.Product;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class DeliveryRestrictionsHandler extends PersistedEntityHandler<DeliveryRestrictions> {

    private String deliveryRegionsMapUrl;
    private DeliveryGeocodeServiceType deliveryGeocodeServiceType;
    private long defaultDeliveryDurationInMinutes;
    private boolean useSameDeliveryDuration;
    private boolean useSameMinSum;
    private BigDecimal defaultMinSum;
    private boolean useSameWorkTimeInterval;
    private DayTime defaultFrom;
    private DayTime defaultTo;
    private boolean useSameRestrictionsOnAllWeek;
    private boolean rejectOnGeocodingError;
    private boolean addDeliveryServiceCost;
    private boolean useSameDeliveryServiceProduct;
    private Guid<Product> defaultDeliveryServiceProduct;
    private List<DeliveryRestrictionItem> restrictions;
    private List<DeliveryZone> deliveryZones;
    private boolean useExternalAssignationService;
    private String externalAssignationServiceUrl;
    private boolean frontTrustsCallCenterCheck;
    private boolean requireExactAddressForGeocoding;
    private DeliveryRestrictionsMode zonesMode;

    public DeliveryRestrictionsHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    public Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "defaultFrom":
                return new DayTimeHandler(qName);
            case "defaultTo":
                return new DayTimeHandler(qName);

            case "deliveryZones":
                // Constructor references serve as item factories; factories elsewhere take (tag,
                // class, eid), so both item handlers must accept those three arguments.
                return new CollectionHandler(qName, DeliveryZoneHandler::new);

            case "defaultDeliveryServiceProduct":
                return new GuidHandler<>(qName, Product.class);

            case "restrictions":
                return new CollectionHandler(qName, DeliveryRestrictionItemHandler::new);

            case "orderTypesToAddDeliveryServiceCost": // Not implemented 
                // No field receives this element's value, and the end-tag switch below has no case
                // for it.
                return new EmptyHandler(qName);
            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // Child-handler results (defaultFrom, defaultTo, defaultDeliveryServiceProduct,
        // restrictions, deliveryZones) arrive as childValue; every other case reads the element's
        // text with the typed getters.
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "deliveryRegionsMapUrl":
                deliveryRegionsMapUrl = getString();
                break;

            case "deliveryGeocodeServiceType":
                // Enum.valueOf throws IllegalArgumentException for a name that is not an exact
                // constant, so an unexpected service type stops the parse instead of being
                // ignored.
                deliveryGeocodeServiceType = DeliveryGeocodeServiceType.valueOf(getString());
                break;

            case "defaultDeliveryDurationInMinutes":
                defaultDeliveryDurationInMinutes = getLong();
                break;

            case "useSameDeliveryDuration":
                useSameDeliveryDuration = getBoolean();
                break;

            case "useSameMinSum":
                useSameMinSum = getBoolean();
                break;

            case "defaultMinSum":                
                defaultMinSum = getBigDecimal();
                break;

            case "useSameWorkTimeInterval":
                useSameWorkTimeInterval = getBoolean();
                break;

            case "defaultFrom":
                // defaultFrom and defaultTo are separate DayTime results, so one can be set while
                // the other stays null.
                defaultFrom = (DayTime) childValue;
                break;

            case "defaultTo":
                defaultTo = (DayTime) childValue;
                break;

            case "useSameRestrictionsOnAllWeek":
                useSameRestrictionsOnAllWeek = getBoolean();
                break;

            case "rejectOnGeocodingError":
                rejectOnGeocodingError = getBoolean();
                break;

            case "addDeliveryServiceCost":
                addDeliveryServiceCost = getBoolean();
                break;

            case "useSameDeliveryServiceProduct":
                useSameDeliveryServiceProduct = getBoolean();
                break;

            case "defaultDeliveryServiceProduct":
                defaultDeliveryServiceProduct = (Guid<Product>) childValue;
                break;

            case "restrictions":
                // Unchecked cast of the CollectionHandler result; items are not checked as
                // DeliveryRestrictionItem until used.
                restrictions = (List<DeliveryRestrictionItem>) childValue;
                break;

            case "deliveryZones":
                deliveryZones = (List<DeliveryZone>) childValue;
                break;

            case "useExternalAssignationService":
                useExternalAssignationService = getBoolean();
                break;

            case "externalAssignationServiceUrl":
                externalAssignationServiceUrl = getString();
                break;

            case "frontTrustsCallCenterCheck":
                frontTrustsCallCenterCheck = getBoolean();
                break;

            case "requireExactAddressForGeocoding":
                requireExactAddressForGeocoding = getBoolean();
                break;

            case "zonesMode":
                // Same exact-name rule as the geocode type: the text must match a
                // DeliveryRestrictionsMode constant.
                zonesMode = DeliveryRestrictionsMode.valueOf(getString());
                break;
        }

    }

    @Override
    protected DeliveryRestrictions createPersistedEntity(UUID id) {
        // deliveryGeocodeServiceType goes to the constructor and is null if its element never
        // ended before this call. The other fields are applied with setters and keep false, 0 or
        // null when absent; for example, with no restrictions element setRestrictions receives
        // null, not an empty list.
        DeliveryRestrictions result = new DeliveryRestrictions(id, deliveryGeocodeServiceType);
        result.setDeliveryRegionsMapUrl(deliveryRegionsMapUrl);
        result.setDefaultDeliveryDurationInMinutes(defaultDeliveryDurationInMinutes);
        result.setUseSameDeliveryDuration(useSameDeliveryDuration);
        result.setUseSameMinSum(useSameMinSum);
        result.setDefaultMinSum(defaultMinSum);
        result.setUseSameWorkTimeInterval(useSameWorkTimeInterval);
        result.setDefaultFrom(defaultFrom);
        result.setDefaultTo(defaultTo);
        result.setUseSameRestrictionsOnAllWeek(useSameRestrictionsOnAllWeek);
        result.setRejectOnGeocodingError(rejectOnGeocodingError);
        result.setAddDeliveryServiceCost(addDeliveryServiceCost);
        result.setUseSameDeliveryServiceProduct(useSameDeliveryServiceProduct);
        result.setDefaultDeliveryServiceProduct(defaultDeliveryServiceProduct);
        result.setRestrictions(restrictions);
        result.setDeliveryZones(deliveryZones);
        result.setUseExternalAssignationService(useExternalAssignationService);
        result.setExternalAssignationServiceUrl(externalAssignationServiceUrl);
        result.setFrontTrustsCallCenterCheck(frontTrustsCallCenterCheck);
        result.setRequireExactAddressForGeocoding(requireExactAddressForGeocoding);
        result.setZonesMode(zonesMode);

        return result;
    }

}
