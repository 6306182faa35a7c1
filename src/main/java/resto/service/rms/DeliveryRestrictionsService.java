/*
 * Builds an outgoing snapshot of the delivery restriction settings and writes incoming ones back
 * into the stored entities. getDeliveryRestrictionsUpdate loads the DeliveryRestrictions and
 * AutoAssignDeliveryTerminalSettings singletons plus the delivery terminals and uses their
 * revisions to decide whether anything is newer than the caller's revision. If so, it hands
 * everything to create, which copies the fields into a DeliveryRestrictionsUpdate and uses the
 * convert overloads for restriction items, zones, points, address bindings and house ranges.
 * updateDeliveryRestrictions goes the other way: it changes both singletons and passes them to the
 * EntityManager in one call. The only state is the EntityManager given to the constructor.
 */
package resto.service.rms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntityManager;
import resto.server.EntityUtil;
import resto.server.RestoProperties;
import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.server.model.entity.ActionOnValidationRejection;
import resto.server.model.entity.AutoAssignDeliveryTerminalSettings;
import resto.server.model.entity.DeliveryRestrictionItem;
import resto.server.model.entity.DeliveryRestrictions;
import resto.server.model.entity.DeliveryRestrictionsMode;
import resto.server.model.entity.DeliveryTerminal;
import resto.server.model.entity.DeliveryZone;
import resto.server.model.entity.DeliveryZonePoint;
import resto.server.model.entity.Department;
import resto.transport.exchange.DeliveryRestrictionsIn;
import resto.transport.exchange.DeliveryRestrictionsUpdate;
import resto.transport.model.Coordinates;
import resto.transport.model.DeliveryZoneAddressBinding;
import resto.transport.model.HousesRange;
import resto.util.RevisionHelper;

public class DeliveryRestrictionsService {

    private static final Logger log = LoggerFactory.getLogger(DeliveryRestrictionsService.class);

    private final EntityManager em;

    public DeliveryRestrictionsService(EntityManager entityManager) {
        em = entityManager;
    }

    /**
     * Returns null when nothing changed since fromRevision. Otherwise the update carries the full
     * current configuration, not just the changed parts, tagged with the computed revision and the
     * given timestamp and crmId.
     */
    @Nullable
    public DeliveryRestrictionsUpdate getDeliveryRestrictionsUpdate(int fromRevision, long timestamp,
                                                                    @NotNull String crmId) {
        List<Entity> entities = new ArrayList<>();

        DeliveryRestrictions deliveryRestrictions = em.getSingleton(DeliveryRestrictions.class);
        entities.add(deliveryRestrictions);

        AutoAssignDeliveryTerminalSettings settings = em.getSingleton(AutoAssignDeliveryTerminalSettings.class);
        entities.add(settings);

        // Terminals take part in the revision check, and create also uses them to look up each
        // item's terminal group id, so a terminal change alone makes a new snapshot.
        List<DeliveryTerminal> deliveryTerminals = em.getDeliveryTerminals(-1);
        entities.addAll(deliveryTerminals);

        // One revision covers the two singletons and every terminal together, so a change in any
        // of them makes the whole snapshot newer.
        int revision = RevisionHelper.getMaxRevision(entities, -1);

        // For example, with a computed revision of 12, a caller at fromRevision 12 gets null,
        // while a caller at 11 receives the full snapshot marked with revision 12.
        if (revision <= fromRevision) {
            log.info("Nothing to send. DeliveryRestrictions entities revision {}, fromRevision {}", revision,
                    fromRevision);
            return null;
        }

        // Keyed by terminal id so each restriction item can find its terminal's group id in
        // convert.
        Map<Guid<DeliveryTerminal>, DeliveryTerminal> deliveryTerminalByIdMap =
                EntityUtil.getEntitiesMap(deliveryTerminals);

        // Every restriction item's department must appear in this map, or convert throws and no
        // update is produced.
        Map<Guid<Department>, String> crmIdByDepartmentId = em.getCrmIdByDepartmentIdMap();
        // The geocoding URI formats and the address format are read from this property group; a
        // key absent from the map comes through as null.
        Map<String, String> properties = em.getServerProperties(RestoProperties.DELIVERY_RESTRICTIONS_PROPERTIES);

        return create(crmId, revision, timestamp, deliveryRestrictions, crmIdByDepartmentId, settings, properties,
                deliveryTerminalByIdMap);
    }

    /**
     * Copies the singleton's flags and defaults field by field, then the restriction items and the
     * non-deleted zones, the two auto-assignment values from terminalSettings, and five string
     * properties.
     */
    private static DeliveryRestrictionsUpdate create(String crmId, int revision, long timestamp,
                                                     DeliveryRestrictions deliveryRestrictions,
                                                     Map<Guid<Department>, String> crmIdByDepartmentId,
                                                     AutoAssignDeliveryTerminalSettings terminalSettings,
                                                     Map<String, String> properties,
                                                     Map<Guid<DeliveryTerminal>, DeliveryTerminal> deliveryTerminalByIdMap) {
        DeliveryRestrictionsUpdate result = new DeliveryRestrictionsUpdate(revision, timestamp, crmId);
        result.setDeliveryGeocodeServiceType(deliveryRestrictions.getDeliveryGeocodeServiceType().getValue());
        result.setDeliveryRegionsMapUrl(deliveryRestrictions.getDeliveryRegionsMapUrl());
        result.setDefaultDeliveryDurationInMinutes(deliveryRestrictions.getDefaultDeliveryDurationInMinutes());
        result.setUseSameDeliveryDuration(deliveryRestrictions.isUseSameDeliveryDuration());
        result.setUseSameMinSum(deliveryRestrictions.isUseSameMinSum());
        result.setDefaultMinSum(deliveryRestrictions.getDefaultMinSum());
        result.setUseSameWorkTimeInterval(deliveryRestrictions.isUseSameWorkTimeInterval());
        // Work-time bounds travel as the value of getMinutes(); an unset bound stays null rather
        // than becoming 0.
        result.setDefaultFrom(deliveryRestrictions.getDefaultFrom() == null ? null :
                deliveryRestrictions.getDefaultFrom().getMinutes());
        result.setDefaultTo(deliveryRestrictions.getDefaultTo() == null ? null :
                deliveryRestrictions.getDefaultTo().getMinutes());
        result.setUseSameRestrictionsOnAllWeek(deliveryRestrictions.isUseSameRestrictionsOnAllWeek());
        // Restriction items are converted in list order; a single item whose department has no crm
        // id aborts the whole update with IllegalArgumentException.
        result.setRestrictions(deliveryRestrictions.getRestrictions().stream()
                .map(i -> convert(i, crmIdByDepartmentId, deliveryTerminalByIdMap))
                .collect(Collectors.toList()));
        // Address bindings are only sent when zones are MANUALLY_DEFINED; in every other mode each
        // zone goes out with an empty address list but still with its coordinates.
        boolean copyAddresses = deliveryRestrictions.getZonesMode() == DeliveryRestrictionsMode.MANUALLY_DEFINED;
        // Deleted zones are dropped here rather than sent with a deleted flag.
        result.setDeliveryZones(deliveryRestrictions.getDeliveryZones().stream()
                .filter(z -> !z.isDeleted())
                .map(z -> convert(z, copyAddresses))
                .collect(Collectors.toList()));
        result.setRejectOnGeocodingError(deliveryRestrictions.isRejectOnGeocodingError());
        result.setAddDeliveryServiceCost(deliveryRestrictions.isAddDeliveryServiceCost());
        result.setUseSameDeliveryServiceProduct(deliveryRestrictions.isUseSameDeliveryServiceProduct());
        result.setDefaultDeliveryServiceProductId(
                Guid.toUuid(deliveryRestrictions.getDefaultDeliveryServiceProduct()));
        result.setUseExternalAssignationService(deliveryRestrictions.isUseExternalAssignationService());
        result.setFrontTrustsCallCenterCheck(deliveryRestrictions.isFrontTrustsCallCenterCheck());
        result.setExternalAssignationServiceUrl(deliveryRestrictions.getExternalAssignationServiceUrl());
        result.setRequireExactAddressForGeocoding(deliveryRestrictions.isRequireExactAddressForGeocoding());
        result.setZonesMode(deliveryRestrictions.getZonesMode().getValue());
        result.setAutoAssignExternalDeliveries(terminalSettings.isAutoAssignExternalDeliveries());
        result.setActionOnValidationRejection(terminalSettings.getActionOnValidationRejection().getValue());
        result.setAddressFormat(properties.get(RestoProperties.DELIVERY_RESTRICTIONS_ADDRESS_FORMAT));
        result.setGoogleGeocodeUriFormat(properties.get(RestoProperties.GOOGLE_GEOCODE_URI_FORMAT));
        result.setYandexGeocodeUriFormat(properties.get(RestoProperties.YANDEX_GEOCODE_URI_FORMAT));
        result.setOpenStreetMapGeocodeUriFormat(properties.get(RestoProperties.OSM_GEOCODE_URI_FORMAT));
        result.setTwoGisGeocodeUriFormat(properties.get(RestoProperties.TWO_GIS_GEOCODE_URI_FORMAT));
        return result;
    }

    /**
     * Maps one stored restriction item to its transport form, resolving the department to a crm id
     * and the terminal to its group.
     */
    private static resto.transport.model.DeliveryRestrictionItem convert(
            DeliveryRestrictionItem item, Map<Guid<Department>, String> crmIdByDepartmentId,
            Map<Guid<DeliveryTerminal>, DeliveryTerminal> deliveryTerminalByIdMap) {
        // A missing crm id is treated as an error rather than sent as a null field.
        String crmId = crmIdByDepartmentId.get(item.getDepartmentId());
        if (crmId == null) {
            throw new IllegalArgumentException("Could not find CrmId for DepartmentId.");
        }
        DeliveryTerminal deliveryTerminal = deliveryTerminalByIdMap.get(item.getDeliveryTerminalId());
        resto.transport.model.DeliveryRestrictionItem result = new resto.transport.model.DeliveryRestrictionItem();
        result.setMinSum(item.getMinSum());
        result.setDeliveryTerminalId(Guid.toUuid(item.getDeliveryTerminalId()));
        // A terminal id that is not among the loaded terminals is still sent, but with a null
        // terminal group id.
        result.setTerminalGroupId(deliveryTerminal == null ? null : Guid.toUuid(deliveryTerminal.getGroupId()));
        result.setCrmId(crmId);
        result.setZone(item.getZone());
        result.setWeekMap(item.getWeekMap());
        result.setFrom(item.getFrom() == null ? null : item.getFrom().getMinutes());
        result.setTo(item.getTo() == null ? null : item.getTo().getMinutes());
        result.setPriority(item.getPriority());
        result.setDeliveryDurationInMinutes(item.getDeliveryDurationInMinutes());
        result.setDeliveryServiceProductId(Guid.toUuid(item.getDeliveryServiceProduct()));
        return result;
    }

    /**
     * Zone points keep their stored order in the result.
     */
    private static resto.transport.model.DeliveryZone convert(DeliveryZone zone, boolean copyAddresses) {
        resto.transport.model.DeliveryZone result = new resto.transport.model.DeliveryZone();
        result.setName(zone.getName());
        result.setCoordinates(zone.getCoordinates().stream()
                .map(DeliveryRestrictionsService::convert)
                .collect(Collectors.toList()));
        // When copyAddresses is false, the stored bindings are not read at all.
        result.setAddresses(!copyAddresses ? Collections.emptyList() :
                zone.getAddresses().stream()
                        .map(DeliveryRestrictionsService::convert)
                        .collect(Collectors.toList()));
        return result;
    }

    /**
     * The stored point's X becomes latitude and its Y becomes longitude.
     */
    private static Coordinates convert(DeliveryZonePoint deliveryZonePoint) {
        Coordinates result = new Coordinates();
        result.setLatitude(deliveryZonePoint.getX());
        result.setLongitude(deliveryZonePoint.getY());
        return result;
    }

    private static DeliveryZoneAddressBinding convert(
            resto.server.model.entity.DeliveryZoneAddressBinding address) {
        DeliveryZoneAddressBinding result = new DeliveryZoneAddressBinding();
        // Requires a street id on every binding; only its UUID is sent.
        result.setStreetId(address.getStreetId().getUuid());
        result.setIndex(address.getIndex());
        result.setHouses(convert(address.getHouses()));
        return result;
    }

    private static HousesRange convert(resto.server.model.entity.HousesRange housesRange) {
        HousesRange result = new HousesRange();
        result.setType(housesRange.getType().getValue());
        result.setStartingNumber(housesRange.getStartingNumber());
        result.setMaxNumber(housesRange.getMaxNumber());
        result.setUnlimitedRange(housesRange.isUnlimitedRange());
        // The specific numbers are copied into a new list, so the transport object does not share
        // the entity's list.
        result.setSpecificNumbers(new ArrayList<>(housesRange.getSpecificNumbers()));
        return result;
    }

    /**
     * Applies an incoming configuration. copyFrom receives the crm-id-to-department map, which is
     * the reverse of the one used when sending, and then the two auto-assignment values are set on
     * the settings singleton.
     */
    public void updateDeliveryRestrictions(DeliveryRestrictionsIn restrictions) {
        DeliveryRestrictions deliveryRestrictions = em.getSingleton(DeliveryRestrictions.class);
        deliveryRestrictions.copyFrom(restrictions, em.getDepartmentIdByCrmIdMap());

        AutoAssignDeliveryTerminalSettings settings = em.getSingleton(AutoAssignDeliveryTerminalSettings.class);
        settings.setActionOnValidationRejection(
                ActionOnValidationRejection.of(restrictions.getActionOnValidationRejection()));
        settings.setAutoAssignExternalDeliveries(restrictions.isAutoAssignExternalDeliveries());

        // Both singletons are changed in memory first and then passed together, so the save
        // receives the restrictions and the settings as one pair.
        em.updateDeliveryRestrictions(deliveryRestrictions, settings);
    }
}
