/*
 * Builds the outgoing update messages for reference data. Each public get...Update method reads
 * entities through the shared EntityManager and checks whether anything is newer than
 * fromRevision; if so, it converts them into transport model objects and wraps them in an update
 * together with a revision, the caller's timestamp and crmId. Singleton settings (CafeSetup,
 * Corporation, the delivery settings, IikoCard51Settings) are compared by their own revision.
 * Collections are fetched with em.getEntitiesUpdate(fromRevision, type) and mapped one by one
 * through the private static convert overloads. A null return always means there is nothing to
 * send, and the EntityManager is the only state.
 */
package resto.service.rms;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntitiesUpdate;
import resto.server.EntityManager;
import resto.server.EntityUtil;
import resto.server.RestoProperties;
import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.server.model.entity.CafeSetup;
import resto.server.model.entity.City;
import resto.server.model.entity.Corporation;
import resto.server.model.entity.DeliveryCancelCause;
import resto.server.model.entity.DeliveryConfirmationSettings;
import resto.server.model.entity.DeliverySettings;
import resto.server.model.entity.Department;
import resto.server.model.entity.Group;
import resto.server.model.entity.IikoCard51MarketingCampaign;
import resto.server.model.entity.IikoCard51Settings;
import resto.server.model.entity.JurPerson;
import resto.server.model.entity.MarketingSource;
import resto.server.model.entity.OrderType;
import resto.server.model.entity.ProductCategory;
import resto.server.model.entity.ProductItemCategory;
import resto.server.model.entity.Region;
import resto.server.model.entity.RemovalType;
import resto.transport.exchange.CafeSetupUpdate;
import resto.transport.exchange.CitiesUpdate;
import resto.transport.exchange.CorporationUpdate;
import resto.transport.exchange.DeliveryCancelCauseUpdate;
import resto.transport.exchange.DeliveryConfirmationSettingsUpdate;
import resto.transport.exchange.DeliverySettingsUpdate;
import resto.transport.exchange.IikoCard51SettingsUpdate;
import resto.transport.exchange.MarketingSourceUpdate;
import resto.transport.exchange.OrderTypesUpdate;
import resto.transport.exchange.ProductCategoriesUpdate;
import resto.transport.exchange.ProductItemCategoryUpdate;
import resto.transport.exchange.RegionsUpdate;
import resto.transport.exchange.RemovalTypeUpdate;
import resto.transport.exchange.TerminalGroupsUpdate;
import resto.transport.model.CityInfo;
import resto.transport.model.Currency;
import resto.transport.model.RegionInfo;
import resto.transport.model.TerminalGroup;
import resto.util.RevisionHelper;

/**
 *   Сервис для простых сущностей (Entity)
 */
public class SimpleEntityService {

    private static final Logger log = LoggerFactory.getLogger(SimpleEntityService.class);
    /**
     * Set once by the constructor and used by every method for all reads; nothing in this class
     * writes through it.
     */
    private final EntityManager em;

    /**
     * Получить обновление CafeSetup для отправки.
     *
     * @param fromRevision Номер ревизии, начиная с которой формируется обновление
     * @param timestamp Время создания апдейта
     * @param crmId код подразделения, для которого запрашивают апдейт
     * @return обновление CafeSetup или null, если ревизия CafeSetup, Department и JurPerson не больше fromRevision
     */
    @Nullable
    public CafeSetupUpdate getCafeSetupUpdate(int fromRevision, long timestamp, String crmId) {

        // Collects every entity whose change should trigger a CafeSetup update, so that a change
        // to the department or legal person is sent even if CafeSetup itself is unchanged.
        List<Entity> entities = new ArrayList<>();

        // Never throws: a failed lookup is logged and yields null, so the department and legal
        // person are both skipped and the INN is sent as null.
        Department department = getDepartmentByCrmId(crmId);
        JurPerson jurPerson = null;
        if (department != null) {
            entities.add(department);
            jurPerson = getJurPersonByDepartment(department);
        }
        if (jurPerson != null) {
            entities.add(jurPerson);
        }

        // Always added, so the list is never empty when the revision is computed.
        CafeSetup cafeSetup = em.getSingleton(CafeSetup.class);
        entities.add(cafeSetup);

        // Takes the largest revision among the collected entities. For example, department 12,
        // legal person 7 and CafeSetup 5 with fromRevision 10 give 12 > 10, so an update is built;
        // with fromRevision 12 the method returns null.
        int revision = RevisionHelper.getMaxRevision(entities, -1);
        if (revision <= fromRevision) {
            log.info("Nothing to send. CafeSetup entities revision revision {}, fromRevision {}", revision, fromRevision);
            return null;
        }


        resto.transport.model.CafeSetup result = new resto.transport.model.CafeSetup();
        result.setId(cafeSetup.getId().getUuid());
        // The payload carries CafeSetup's own revision, while the update message at the end
        // carries the combined maximum; the two can differ (5 and 12 in the example above).
        result.setRevision(cafeSetup.getRevision());
        result.setIncludeNdsInDishPrice(cafeSetup.isIncludeNdsInDishPrice());
        result.setCountryPhoneCode(cafeSetup.getCountryPhoneCode());
        // Null when the department or its legal person could not be found.
        result.setInn(jurPerson == null ? null : jurPerson.getInn());
        // Read from global properties rather than from an entity, so changing it raises no
        // revision and is only sent together with some later entity change.
        result.setEnableCreateDeliveryWithoutCustomer(RestoProperties.getEnableCreateDeliveryWithoutCustomer());

        // Uses the combined revision, not cafeSetup.getRevision(), so that a department or legal
        // person change is reflected in the update's revision.
        return new CafeSetupUpdate(result, revision, timestamp, crmId);
    }

    /**
     * Wraps the EntityManager lookup so that any exception becomes a logged error and a null
     * result instead of failing the whole CafeSetup update.
     */
    @Nullable
    private Department getDepartmentByCrmId(String crmId) {

        Department result = null;

        try {
            result = em.getDepartmentByCrmId(crmId);
        } catch (Exception e) {
            log.error("Cannot find Department by crmId {}.", crmId, e);
        }

        return result;
    }

    /**
     * Same error-to-null wrapping as the department lookup; the caller only reaches it with a
     * non-null department.
     */
    @Nullable
    private JurPerson getJurPersonByDepartment(@NotNull Department department) {

        JurPerson result = null;

        try {
            result = em.getJurPerson(department);
        } catch (Exception e) {
            log.error("Cannot find JurPerson by department {}.", department.getId(), e);
        }

        return result;
    }

    /**
     * The EntityManager returns the cities changed after fromRevision along with the revision to
     * report; an empty result yields null. The update's revision comes from that result, not from
     * the individual cities.
     */
    @Nullable
    public CitiesUpdate getCitiesUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<City> entitiesUpdate = em.getEntitiesUpdate(fromRevision, City.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. City entities update is empty.");
            return null;
        }

        List<CityInfo> cityInfoList = entitiesUpdate.getEntities()
                .stream()
                .map(SimpleEntityService::convert)
                .collect(Collectors.toList());

        return new CitiesUpdate(cityInfoList, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    /**
     * The entity revision goes into externalRevision and the entity's externalId into
     * classifierId; the additional info is passed through unchanged.
     */
    private static CityInfo convert(City city) {
        CityInfo result = new CityInfo();
        result.setId(city.getId().getUuid());
        result.setName(city.getName());
        result.setDeleted(city.isDeleted());
        result.setExternalRevision(city.getRevision());
        result.setClassifierId(city.getExternalId());
        result.setAdditionalInfo(city.getAdditionalInfo());

        return result;
    }

    /**
     * Corporation is a singleton, so only its own revision decides whether anything is sent.
     */
    @Nullable
    public CorporationUpdate getCorporationUpdate(int fromRevision, long timestamp, String crmId) {

        Corporation corporation = em.getSingleton(Corporation.class);

        int revision = corporation.getRevision();
        if (revision <= fromRevision) {
            log.info("Nothing to send. Corporation revision {}, fromRevision {}", revision, fromRevision);
            return null;
        }

        resto.transport.model.Corporation result = new resto.transport.model.Corporation();
        result.setId(corporation.getId().getUuid());
        result.setRevision(corporation.getRevision());

        // The currency is copied field by field into a new transport Currency;
        // corporation.getCurrency() is dereferenced twice without a null check, so it must be set.
        Currency currency = new Currency();
        currency.setIsoName(corporation.getCurrency().getIsoName());
        currency.setMinimumDenomination(corporation.getCurrency().getMinimumDenomination());
        result.setCurrency(currency);

        // Missing address settings leave useAddressNewFormat null, which is distinct from false.
        result.setUseAddressNewFormat(corporation.getAddressShowTypeSettings() == null ?
                null : corporation.getAddressShowTypeSettings().isUseNewFormat());

        return new CorporationUpdate(result, revision, timestamp, crmId);
    }

    /**
     * Same collection pattern as cities: an empty change set yields null, otherwise every changed
     * cause is converted, including deleted ones, which carry the deleted flag.
     */
    @Nullable
    public DeliveryCancelCauseUpdate getDeliveryCancelCauseUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<DeliveryCancelCause> entitiesUpdate = em.getEntitiesUpdate(fromRevision, DeliveryCancelCause.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. DeliveryCancelCause entities update is empty.");
            return null;
        }

        List<resto.transport.model.DeliveryCancelCause> result = entitiesUpdate.getEntities()
                .stream()
                .map(SimpleEntityService::convert)
                .collect(Collectors.toList());

        return new DeliveryCancelCauseUpdate(result, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    /**
     * Only the custom value of the localized name is sent, and getName() must not be null.
     */
    private static resto.transport.model.DeliveryCancelCause convert(DeliveryCancelCause cause) {
        resto.transport.model.DeliveryCancelCause result = new resto.transport.model.DeliveryCancelCause();

        result.setId(cause.getId().getUuid());
        result.setRevision(cause.getRevision());
        result.setDeleted(cause.isDeleted());
        result.setName(cause.getName().getCustomValue());
        result.setReserved(cause.isReserved());
        result.setSystem(cause.isSystem());

        return result;
    }

    /**
     * A singleton compared by its own revision, like Corporation.
     */
    @Nullable
    public DeliveryConfirmationSettingsUpdate getDeliveryConfirmationSettingsUpdate(int fromRevision, long timestamp, String crmId) {

        DeliveryConfirmationSettings settings = em.getSingleton(DeliveryConfirmationSettings.class);

        int revision = settings.getRevision();
        if (revision <= fromRevision) {
            log.info("Nothing to send. DeliveryConfirmationSettings revision {}, fromRevision {}", revision, fromRevision);
            return null;
        }


        resto.transport.model.DeliveryConfirmationSettings result = new resto.transport.model.DeliveryConfirmationSettings();

        result.setId(settings.getId().getUuid());
        result.setRevision(settings.getRevision());
        result.setConfirmationEnabled(settings.isConfirmationEnabled());
        result.setConfirmAllowedIntervalInMinutes(settings.getConfirmAllowedIntervalInMinutes());
        result.setConfirmExternalOrdersAutomatically(settings.isConfirmExternalOrdersAutomatically());
        result.setConfirmPaidOrdersCountNeeded(settings.getConfirmPaidOrdersCountNeeded());
        // A null comparison mode is sent as null; otherwise the enum's wire value is used.
        result.setAddressComparsionMode(
                settings.getAddressComparsionMode() == null ? null : settings.getAddressComparsionMode().getValue());
        result.setSumLimitation(settings.isSumLimitation());
        result.setSumLimit(settings.getSumLimit());
        result.setForbidForCustomerInBlackList(settings.isForbidForCustomerInBlackList());
        result.setForbidByDishCategory(settings.isForbidByDishCategory());
        result.setForbidForCityPhone(settings.isForbidForCityPhone());
        // The forbidden categories are sent as plain UUIDs; getForbiddenCategories() must be
        // non-null, or the stream call throws.
        result.setForbiddenCategories(
                settings.getForbiddenCategories().stream().map(Guid::getUuid).collect(Collectors.toList()));

        return new DeliveryConfirmationSettingsUpdate(result, revision, timestamp, crmId);
    }

    /**
     * Singleton settings; defaultCity, serviceType and deliveryPaymentTimeOption are dereferenced
     * without checks, so a null in any of them throws NullPointerException and no update is
     * produced.
     */
    @Nullable
    public DeliverySettingsUpdate getDeliverySettingsUpdate(int fromRevision, long timestamp, String crmId) {

        DeliverySettings deliverySettings = em.getSingleton(DeliverySettings.class);

        int revision = deliverySettings.getRevision();
        if (revision <= fromRevision) {
            log.info("Nothing to send. DeliverySettings revision {}, fromRevision {}", revision, fromRevision);
            return null;
        }

        resto.transport.model.DeliverySettings result = new resto.transport.model.DeliverySettings();

        result.setId(deliverySettings.getId().getUuid());
        result.setRevision(deliverySettings.getRevision());
        result.setDefaultSelfServiceDeliveryDurationInMinutes(deliverySettings.getDefaultSelfServiceDeliveryDurationInMinutes());
        result.setMarketingSourceRequired(deliverySettings.isMarketingSourceRequired());

        result.setDefaultCity(deliverySettings.getDefaultCity().getUuid());
        // The city references are reduced to their UUIDs by EntityUtil.
        result.setDeliveryCities(EntityUtil.getEntitiesUuids(deliverySettings.getDeliveryCities()));

        result.setServiceType(deliverySettings.getServiceType().getValue());
        result.setDeliveryPaymentTimeOption(deliverySettings.getDeliveryPaymentTimeOption().getValue());
        result.setDefaultPaymentTypeId(deliverySettings.getDefaultPaymentTypeId());

        return new DeliverySettingsUpdate(result, revision, timestamp, crmId);
    }

    /**
     * A singleton compared by its own revision; the payload holds the marketing campaign lists
     * keyed as in the entity.
     */
    @Nullable
    public IikoCard51SettingsUpdate getIikoCard51SettingsUpdate(int fromRevision, long timestamp, String crmId) {

        IikoCard51Settings settings = em.getSingleton(IikoCard51Settings.class);

        int revision = settings.getRevision();
        if (revision <= fromRevision) {
            log.info("Nothing to send. IikoCard51Settings revision {}, fromRevision {}", revision, fromRevision);
            return null;
        }

        resto.transport.model.IikoCard51Settings result = new resto.transport.model.IikoCard51Settings();
        result.setId(settings.getId().getUuid());
        result.setRevision(settings.getRevision());
        // Keeps every key of the source map and converts each value list through the List overload
        // of convert; the keys come from a Map, so Collectors.toMap cannot hit a duplicate key.
        result.setMarketingCampaigns(settings.getMarketingCampaigns()
                .entrySet()
                .stream()
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> convert(entry.getValue()))));

        return new IikoCard51SettingsUpdate(result, revision, timestamp, crmId);
    }

    /**
     * The List overload used for the map values; it maps each campaign through the single-campaign
     * convert and keeps the list order.
     */
    private static List<resto.transport.model.IikoCard51MarketingCampaign> convert(List<IikoCard51MarketingCampaign> campaigns) {
        return campaigns.stream().map(SimpleEntityService::convert).collect(Collectors.toList());
    }

    /**
     * Only the campaign id and its applicable flag are sent.
     */
    private static resto.transport.model.IikoCard51MarketingCampaign convert(IikoCard51MarketingCampaign campaign) {
        resto.transport.model.IikoCard51MarketingCampaign result = new resto.transport.model.IikoCard51MarketingCampaign();
        result.setId(campaign.getId().getUuid());
        result.setApplicable(campaign.isApplicable());
        return result;
    }

    /**
     * Same collection pattern: an empty change set yields null, otherwise every changed source is
     * converted, with deletions marked.
     */
    @Nullable
    public MarketingSourceUpdate getMarketingSourceUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<MarketingSource> entitiesUpdate = em.getEntitiesUpdate(fromRevision, MarketingSource.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. MarketingSource entities update is empty.");
            return null;
        }

        List<resto.transport.model.MarketingSource> marketingSourceList = entitiesUpdate.getEntities()
                .stream()
                .map(SimpleEntityService::convert)
                .collect(Collectors.toList());

        return new MarketingSourceUpdate(marketingSourceList, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    private static resto.transport.model.MarketingSource convert(MarketingSource marketingSource) {
        resto.transport.model.MarketingSource result = new resto.transport.model.MarketingSource();
        result.setId(marketingSource.getId().getUuid());
        result.setName(marketingSource.getName());
        // The attached sources are passed through unchanged.
        result.setAttachedSources(marketingSource.getAttachedSources());
        result.setExternalRevision(marketingSource.getRevision());
        result.setDeleted(marketingSource.isDeleted());
        return result;
    }

    /**
     * Same collection pattern: an empty change set yields null, and the update's revision comes
     * from the EntitiesUpdate.
     */
    @Nullable
    public OrderTypesUpdate getOrderTypesUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<OrderType> entitiesUpdate = em.getEntitiesUpdate(fromRevision, OrderType.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. OrderType entities update is empty.");
            return null;
        }

        List<resto.transport.model.OrderType> transportOrderTypes = entitiesUpdate.getEntities()
                .stream()
                .map(SimpleEntityService::convert)
                .collect(Collectors.toList());

        return new OrderTypesUpdate(transportOrderTypes, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    private static resto.transport.model.OrderType convert(OrderType orderType) {
        resto.transport.model.OrderType result = new resto.transport.model.OrderType();
        result.setId(orderType.getId().getUuid());
        result.setRevision(orderType.getRevision());
        result.setDeleted(orderType.isDeleted());
        result.setName(orderType.getName().getCustomValue());
        // Sends the enum's wire value; getOrderServiceType() must not be null.
        result.setOrderServiceType(orderType.getOrderServiceType().getValue());
        result.setDefaultForServiceType(orderType.isDefaultForServiceType());
        return result;
    }

    /**
     * Same collection pattern, but the mapper has a distinct name rather than a convert overload.
     */
    @Nullable
    public ProductCategoriesUpdate getProductCategoriesUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<ProductCategory> entitiesUpdate = em.getEntitiesUpdate(fromRevision, ProductCategory.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. ProductCategory entities update is empty.");
            return null;
        }

        List<resto.transport.model.ProductCategory> categoryList = entitiesUpdate.getEntities()
                .stream()
                .map(SimpleEntityService::convertProductCategory)
                .collect(Collectors.toList());

        return new ProductCategoriesUpdate(categoryList, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    /**
     * The name is sent as the custom value of the localized name.
     */
    private static resto.transport.model.ProductCategory convertProductCategory(@NotNull ProductCategory category) {
        resto.transport.model.ProductCategory result = new resto.transport.model.ProductCategory();
        result.setId(category.getId().getUuid());
        result.setRevision(category.getRevision());
        result.setDeleted(category.isDeleted());
        result.setName(category.getName().getCustomValue());
        return result;
    }

    /**
     * Same collection pattern; the conversion is done by convertProductItemCategory.
     */
    @Nullable
    public ProductItemCategoryUpdate getProductItemCategoryUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<ProductItemCategory> entitiesUpdate = em.getEntitiesUpdate(fromRevision, ProductItemCategory.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. ProductItemCategory entities update is empty.");
            return null;
        }

        List<resto.transport.model.ProductItemCategory> list = entitiesUpdate.getEntities()
                .stream()
                .map(SimpleEntityService::convertProductItemCategory)
                .collect(Collectors.toList());

        return new ProductItemCategoryUpdate(list, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    /**
     * Unlike the other categories, the name and short name are passed through directly, without
     * getCustomValue().
     */
    private static resto.transport.model.ProductItemCategory convertProductItemCategory(@NotNull ProductItemCategory productItemCategory){
        resto.transport.model.ProductItemCategory result = new resto.transport.model.ProductItemCategory();
        result.setId(productItemCategory.getId().getUuid());
        result.setRevision(productItemCategory.getRevision());
        result.setDeleted(productItemCategory.isDeleted());
        result.setCode(productItemCategory.getCode());
        result.setName(productItemCategory.getName());
        result.setShortName(productItemCategory.getShortName());
        result.setSystem(productItemCategory.isSystem());
        return result;
    }

    /**
     * Same collection pattern: an empty change set yields null.
     */
    @Nullable
    public RegionsUpdate getRegionsUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<Region> entitiesUpdate = em.getEntitiesUpdate(fromRevision, Region.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. Region entities update is empty.");
            return null;
        }

        List<RegionInfo> regionInfoList = entitiesUpdate.getEntities()
                .stream()
                .map(SimpleEntityService::convert)
                .collect(Collectors.toList());

        return new RegionsUpdate(regionInfoList, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    /**
     * The revision is sent as externalRevision, as for cities, and the name as its custom value.
     */
    private static RegionInfo convert(Region region) {
        RegionInfo result = new RegionInfo();
        result.setId(region.getId().getUuid());
        result.setName(region.getName().getCustomValue());
        result.setDeleted(region.isDeleted());
        result.setExternalRevision(region.getRevision());
        return result;
    }

    /**
     * Same collection pattern, but conversion also needs the departments' crm ids.
     */
    @Nullable
    public RemovalTypeUpdate getRemovalTypeUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<RemovalType> entitiesUpdate = em.getEntitiesUpdate(fromRevision, RemovalType.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. RemovalType entities update is empty.");
            return null;
        }

        // Loaded once per call and shared by all conversions, rather than queried again for each
        // removal type.
        Map<Guid<Department>, String> crmIdByDepartmentId = em.getCrmIdByDepartmentIdMap();

        List<resto.transport.model.RemovalType> result = entitiesUpdate.getEntities()
                .stream()
                .map(removalType -> convert(removalType, crmIdByDepartmentId))
                .collect(Collectors.toList());

        return new RemovalTypeUpdate(result, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    private static resto.transport.model.RemovalType convert(RemovalType removalType,
                                                             Map<Guid<Department>, String> crmIdByDepartmentId) {
        resto.transport.model.RemovalType result = new resto.transport.model.RemovalType();
        result.setId(removalType.getId().getUuid());
        result.setRevision(removalType.getRevision());
        result.setName(removalType.getName().getCustomValue());
        result.setDeleted(removalType.isDeleted());
        // Uses the static Guid.toUuid helper rather than getUuid() on the reference.
        result.setAccount(Guid.toUuid(removalType.getAccount()));
        result.setCanWriteoffToCafe(removalType.isCanWriteoffToCafe());
        result.setCanWriteoffToUser(removalType.isCanWriteoffToUser());
        result.setCanWriteoffToWaiter(removalType.isCanWriteoffToWaiter());
        result.setReasonRequired(removalType.isReasonRequired());
        result.setManual(removalType.isManual());
        result.setComment(removalType.getComment());
        // The department references are translated to crm ids through the map loaded once by the
        // caller.
        result.setDepartments(EntityUtil.getDepartmentsCrmIds(removalType.getDepartments(), crmIdByDepartmentId));
        return result;
    }

    /**
     * Terminal groups are built from Group entities using the same collection pattern; an empty
     * change set yields null.
     */
    @Nullable
    public TerminalGroupsUpdate getTerminalGroupsUpdate(int fromRevision, long timestamp, String crmId) {

        EntitiesUpdate<Group> entitiesUpdate = em.getEntitiesUpdate(fromRevision, Group.class);

        if (entitiesUpdate.isEmpty()) {
            log.info("Nothing to send. Group entities update is empty.");
            return null;
        }

        List<TerminalGroup> result = entitiesUpdate.getEntities()
                .stream()
                .map(SimpleEntityService::convert)
                .collect(Collectors.toList());

        return new TerminalGroupsUpdate(result, entitiesUpdate.getRevision(), timestamp, crmId);
    }

    private static TerminalGroup convert(Group group) {
        TerminalGroup result = new TerminalGroup();

        result.setId(group.getId().getUuid());
        result.setRevision(group.getRevision());
        result.setDeleted(group.isDeleted());
        // Uses the static Guid.toUuid helper for the department reference, as for the removal
        // type's account.
        result.setDepartmentId(Guid.toUuid(group.getDepartment()));
        // The excluded payment types are reduced to their UUIDs by EntityUtil.
        result.setExcludedPaymentTypes(EntityUtil.getEntitiesUuids(group.getExcludedPaymentTypes()));

        return result;
    }

    public SimpleEntityService(EntityManager em) {
        this.em = em;
    }
}
