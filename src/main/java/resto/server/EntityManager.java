/*
 * Wraps the server API clients with typed lookups of entities, departments, properties, price
 * lists, images and reports. Most methods build a request object, call the v3 client, unwrap
 * getResultValue and log the request and result sizes. Whole-class queries go through
 * getEntitiesUpdate, which the singleton, department and crmId-map helpers reuse and then filter
 * locally. Lookups that expect a single match throw RmsException when several come back.
 */
package resto.server;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.api.v2.RmsApiV2Client;
import resto.server.api.v3.RmsApiV3Client;
import resto.server.api.v3.dto.AgentInfoRequest;
import resto.server.api.v3.dto.BrdRequest;
import resto.server.api.v3.dto.EmptyRequest;
import resto.server.api.v3.dto.EntitiesByIdsRequest;
import resto.server.api.v3.dto.EntitiesByRevisionRequest;
import resto.server.api.v3.dto.EntitiesUpdateItem;
import resto.server.api.v3.dto.EntitiesUpdateRequest;
import resto.server.api.v3.dto.ImageByIdRequest;
import resto.server.api.v3.dto.PriceListItemsRequest;
import resto.server.api.v3.dto.ServerPropertiesRequest;
import resto.server.api.v3.dto.ServerPropertyRequest;
import resto.server.api.v3.dto.UpdateDeliveryRestrictionsRequest;
import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;
import resto.server.model.entity.Agent;
import resto.server.model.entity.AgentInfo;
import resto.server.model.entity.AutoAssignDeliveryTerminalSettings;
import resto.server.model.entity.BrdDataLoadingResponse;
import resto.server.model.entity.CorporatedEntity;
import resto.server.model.entity.DeliveryRestrictions;
import resto.server.model.entity.DeliveryTerminal;
import resto.server.model.entity.Department;
import resto.server.model.entity.DepartmentEntity;
import resto.server.model.entity.JurPerson;
import resto.server.model.entity.PriceListItem;
import resto.server.model.entity.PriceListItemKey;
import resto.server.model.entity.Product;
import resto.server.model.entity.ProductGroup;
import resto.server.model.entity.ServerUpgradeReport;

public class EntityManager {

    private static final Logger log = LoggerFactory.getLogger(EntityManager.class);

    /**
     * Used only by getChildModifiersIdsByParent; every other call goes through the v3 client
     * below.
     */
    private final RmsApiV2Client rmsApiV2Client;
    private final RmsApiV3Client client;

    /**
     * Unlike getEntitiesByIds, there is no empty-input shortcut, so an empty collection is still
     * sent to the server.
     */
    public List<AgentInfo> getAgentInfoList(Collection<Guid<Agent>> agentIds) {
        AgentInfoRequest request = AgentInfoRequest.of(agentIds);
        log.info("Requesting for AgentInfo by agentIds[{}]", agentIds.size());
        List<AgentInfo> result = client.getAgentInfo(request).getResultValue();
        log.info("Received AgentInfo[{}]", result.size());

        return result;
    }

    @NotNull
    public <E extends PersistedEntity> List<E> getEntitiesByIds(@NotNull Set<Guid<E>> ids) {

        // Returns before the iterator call below, which would fail on an empty set, and avoids a
        // server round trip.
        if (ids.isEmpty()) {
            return Collections.emptyList();
        }

        // The class comes from whichever id iterates first and is used only in the log lines. The
        // ids are sent as bare UUIDs.
        Class<E> cls = ids.iterator().next().getEntityClass();

        List<UUID> idCollection = ids.stream().map(Guid::getUuid).collect(Collectors.toList());
        EntitiesByIdsRequest request = EntitiesByIdsRequest.of(idCollection);
        log.info("Requesting for {} by ids[{}]", cls.getSimpleName(), ids.size());
        List<E> result = (List) client.getEntitiesByIds(request).getResultValue();
        log.info("Received {}[{}]", cls.getSimpleName(), result.size());

        return result;
    }

    @Nullable
    private <E extends PersistedEntity> E getEntityById(@NotNull Guid<E> id) {
        // Wraps the one id in a singleton set; no match gives null and more than one throws.
        List<E> collection = getEntitiesByIds(Collections.singleton(id));

        if (collection.isEmpty()) {
            return null;
        } else if (collection.size() == 1) {
            return collection.get(0);
        } else {
            throw new RmsException(String.format("Multiple entities with the same id %s", id));
        }
    }

    @NotNull
    public <E extends PersistedEntity> EntitiesUpdate<E> getEntitiesUpdate(int fromRevision, Class<E> cls) {
        EntitiesUpdateRequest request = EntitiesUpdateRequest.of(fromRevision, cls);
        log.info("Requesting for {} by revision {}", cls.getSimpleName(), fromRevision);
        resto.server.api.v3.dto.EntitiesUpdate entitiesUpdate = client.getEntitiesUpdate(request).getResultValue();
        // Items with a null entity are dropped, and only entities assignable to cls are kept, so
        // entities of other classes in the same update never reach the caller.
        List<E> result = client.getEntitiesUpdate(request).getResultValue().getItems().stream()
                .map(EntitiesUpdateItem::getEntity)
                .filter(Objects::nonNull)
                .filter(e -> cls.isAssignableFrom(e.getClass()))
                .map(e -> (E) e)
                .collect(Collectors.toList());
        log.info("Received {}[{}]", cls.getSimpleName(), result.size());

        // The revision comes from the server response, not from fromRevision, so callers can store
        // it for their next incremental request.
        return new EntitiesUpdate<>(entitiesUpdate.getRevision(), result);
    }

    @NotNull
    public <E extends PersistedEntity> EntitiesUpdate<E> getEntitiesUpdate(Class<E> cls) {
        // Passes -1 as the starting revision. getSingleton, both department lookups and both crmId
        // maps go through this overload.
        return getEntitiesUpdate(-1, cls);
    }

    @NotNull
    public <E extends PersistedEntity> E getSingleton(Class<E> cls) {
        // Deleted entities are removed before counting: one live entity and two deleted ones still
        // return the live one.
        List<E> items = this.getEntitiesUpdate(cls)
                .getEntities()
                .stream()
                .filter(e -> !e.isDeleted())
                .collect(Collectors.toList());

        // Both zero and several live entities throw; unlike getDepartmentByCrmId, this method
        // never returns null.
        if (items.size() == 0) {
            throw new RmsException(String.format("No entities for class %s.", cls.getSimpleName()));
        } else if (items.size() > 1) {
            throw new RmsException(String.format("Too many entities for class %s.", cls.getSimpleName()));
        } else {
            return items.get(0);
        }
    }

    @NotNull
    public Set<Department> getDepartmentsByCrmId(@NotNull String crmId) {
        // Deleted departments are skipped and crmId must match exactly, including case. All
        // matches are collected, so callers see duplicates that toMap-based helpers reject.
        return this.getEntitiesUpdate(Department.class)
                .getEntities()
                .stream()
                .filter(department -> !department.isDeleted())
                .filter(department -> crmId.equals(department.getCrmId()))
                .collect(Collectors.toSet());
    }

    /**
     * No match logs a warning and returns null; two or more matches throw RmsException.
     */
    @Nullable
    public Department getDepartmentByCrmId(@NotNull String crmId) {
        Set<Department> departments = getDepartmentsByCrmId(crmId);

        if (departments.isEmpty()) {
            log.warn("Cannot find department by crmId '{}'", crmId);
            return null;
        } else if (departments.size() == 1) {
            return departments.iterator().next();
        } else {
            throw new RmsException(String.format("Multiple departments with the same crmId %s", crmId));
        }
    }

    /**
     * Takes a long revision, unlike the int revisions used for the other entity queries.
     */
    public BrdDataLoadingResponse getStreetsByLocalRevision(long localRevision) {
        BrdRequest request = BrdRequest.of(localRevision);
        log.info("Requesting for Streets by localRevision {}", localRevision);
        BrdDataLoadingResponse result = client.getAllBrdData(request).getResultValue();
        log.info("Received {}", result);

        return result;
    }

    @NotNull
    public Map<String, String> getServerProperties(List<String> propertyNames) {
        ServerPropertiesRequest request = ServerPropertiesRequest.of(propertyNames);
        return client.getServerProperties(request).getResultValue();
    }


    /**
     * Package-private; the result may be null.
     */
    @Nullable
    String getServerProperty(String propertyName) {
        ServerPropertyRequest request = ServerPropertyRequest.of(propertyName);
        return client.getServerProperty(request).getResultValue();
    }

    /**
     * Uses a dedicated delivery-terminal endpoint instead of the class-filtered getEntitiesUpdate
     * path.
     */
    @NotNull
    public List<DeliveryTerminal> getDeliveryTerminals(int revision) {
        EntitiesByRevisionRequest request = EntitiesByRevisionRequest.of(revision);
        log.info("Requesting for DeliveryTerminal by revision {}", revision);
        List<DeliveryTerminal> result = client.getDeliveryTerminals(request).getResultValue();
        log.info("Received DeliveryTerminal[{}]", result.size());

        return result;
    }

    public void updateDeliveryRestrictions(DeliveryRestrictions deliveryRestrictions,
                                           AutoAssignDeliveryTerminalSettings settings) {

        // The request is filled through setters, and the client's return value is not inspected.
        UpdateDeliveryRestrictionsRequest request = new UpdateDeliveryRestrictionsRequest();
        request.setDeliveryRestrictions(deliveryRestrictions);
        request.setAutoAssignSettings(settings);
        log.info("Sending UpdateDeliveryRestrictionsRequest");

        client.updateDeliveryRestrictions(request);
    }

    @NotNull
    public Map<PriceListItemKey, List<PriceListItem>> getPriceListItems(@Nullable LocalDateTime dateFrom,
                                                                                 @Nullable LocalDateTime dateTo,
                                                                                 @Nullable Set<Department> departments,
                                                                                 boolean includeItemsWithSchedules) {
        // Any filter may be null and is handed to the request unchanged; the whole request is
        // logged.
        PriceListItemsRequest request = PriceListItemsRequest.of(dateFrom, dateTo, departments, includeItemsWithSchedules);
        log.info("Requesting for PriceListItems by {}", request);
        Map<PriceListItemKey, List<PriceListItem>> result = client.getPriceListItems(request).getResultValue();
        log.info("Received PriceListItemsMap[{}]", result.size());

        return result;
    }


    @Nullable
    public String getImageById(@NotNull UUID id) {
        ImageByIdRequest request = ImageByIdRequest.of(id);
        log.info("Requesting for Image by id {}", id);
        String result = client.getImageById(request).getResultValue();
        // A null result is returned without a size log. The logged size is the string's length in
        // characters.
        if (result != null) {
            log.info("Received ImageAsBase64. Size {}", result.length());
        }

        return result;
    }

    public Map<Guid<ProductGroup>, List<Guid<Product>>> getChildModifiersIdsByParent(@NotNull Set<Guid<ProductGroup>> productGroups) {


        // An empty set returns an empty map without calling the v2 client.
        if (productGroups.isEmpty()) {
            return Collections.emptyMap();
        }

        Set<UUID> productGroupIds = productGroups.stream()
                .map(Guid::getUuid)
                .collect(Collectors.toSet());

        // Each parent group maps to its child ids in the order returned: children A and B under
        // parent P give {P: [A, B]}. Groups with no children are absent from the map rather than
        // mapped to an empty list.
        return rmsApiV2Client.getModifiersByParentId(productGroupIds).stream()
                .collect(Collectors.groupingBy(
                        childModifier -> Guid.of(childModifier.getParent(), ProductGroup.class),
                        Collectors.mapping(childModifier -> Guid.of(childModifier.getId(), Product.class), Collectors.toList())
                ));
    }

    @NotNull
    public Map<Guid<Department>, String> getCrmIdByDepartmentIdMap() {
        // Deleted departments are kept here and only a null crmId is skipped. toMap throws
        // IllegalStateException if two entities share an id.
        return getEntitiesUpdate(Department.class)
                .getEntities()
                .stream()
                .filter(d -> d.getCrmId() != null)
                .collect(Collectors.toMap(Entity::getId, DepartmentEntity::getCrmId));
    }

    @NotNull
    public Map<String, Guid<Department>> getDepartmentIdByCrmIdMap() {
        // Deleted departments are skipped. Two live departments with the same crmId make toMap
        // throw IllegalStateException, whereas getDepartmentsByCrmId would return both.
        return getEntitiesUpdate(Department.class)
                .getEntities()
                .stream()
                .filter(d -> !d.isDeleted())
                .filter(d -> d.getCrmId() != null)
                .collect(Collectors.toMap(DepartmentEntity::getCrmId, Entity::getId));
    }

    @Nullable
    public JurPerson getJurPerson(@NotNull CorporatedEntity<?> corporatedEntity) {
        // Walks up the parent chain one fetch per level and returns the first JurPerson ancestor.
        // An entity whose grandparent is a JurPerson returns after two fetches. If a parent is
        // missing or has no parent, only the innermost call logs the warning, so the logged id is
        // that of the last entity reached.
        if (corporatedEntity.getParent() != null) {
            // getEntityById throws RmsException if the server returns more than one entity for the
            // parent id.
            CorporatedEntity<?> entity = getEntityById(corporatedEntity.getParent());
            if (entity instanceof JurPerson) {
                return (JurPerson) entity;
            } else if (entity != null) {
                return getJurPerson(entity);
            }
        }

        log.warn("Cannot find JurPerson for {}", corporatedEntity.getId());
        return null;
    }

    public ServerUpgradeReport getServerUpgradeReport() {
        log.info("Requesting for ServerUpgradeReport");
        // The report call takes no parameters, so an empty request object is sent.
        ServerUpgradeReport result = client.buildUpgradeReport(EmptyRequest.of()).getResultValue();
        log.info("Received {}", result);

        return result;
    }

    public EntityManager(RmsApiV2Client rmsApiV2Client, RmsApiV3Client client) {
        this.rmsApiV2Client = rmsApiV2Client;
        this.client = client;
    }
}
