/*
 * Holds one persisted set of delivery rules: geocoding settings, default duration, minimum sum and
 * work hours, per-department restriction items, and delivery zones with their mode. copyFrom
 * overwrites every field from a transport DeliveryRestrictionsIn. It resolves each item's crm id
 * to a department through a map the caller supplies, and it converts each zone with
 * DeliveryZone.create. The other methods are accessors. Setters of the non-null fields reject null
 * with NullPointerException, while the nullable fields accept null.
 */
package resto.server.model.entity;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;
import resto.transport.exchange.DeliveryRestrictionsIn;

/**
 * Правила оформления доставки.
 *
 */
public class DeliveryRestrictions extends PersistedEntity<DeliveryRestrictions> {
    @Nullable private String deliveryRegionsMapUrl;
    /**
     * Required. The constructor sets it, and copyFrom replaces it through
     * DeliveryGeocodeServiceType.of.
     */
    @NotNull private DeliveryGeocodeServiceType deliveryGeocodeServiceType;
    private long defaultDeliveryDurationInMinutes;
    private boolean useSameDeliveryDuration;
    private boolean useSameMinSum;
    @Nullable private BigDecimal defaultMinSum;
    private boolean useSameWorkTimeInterval;
    /**
     * defaultFrom and defaultTo stay null when copyFrom receives null for them; otherwise each
     * incoming value is wrapped in a new DayTime.
     */
    @Nullable private DayTime defaultFrom;
    @Nullable private DayTime defaultTo;
    private boolean useSameRestrictionsOnAllWeek;
    private boolean rejectOnGeocodingError;
    private boolean addDeliveryServiceCost;
    private boolean useSameDeliveryServiceProduct;
    @Nullable private Guid<Product> defaultDeliveryServiceProduct;
    /**
     * Starts as the immutable empty list from the constructor. copyFrom swaps in a new list built
     * by Collectors.toList, and the setter stores whatever list it is given.
     */
    @NotNull private List<DeliveryRestrictionItem> restrictions;
    /**
     * Follows the same lifecycle as restrictions: immutable and empty at first, then replaced
     * whole.
     */
    @NotNull private List<DeliveryZone> deliveryZones;
    private boolean useExternalAssignationService;
    @Nullable private String externalAssignationServiceUrl;
    private boolean frontTrustsCallCenterCheck;
    private boolean requireExactAddressForGeocoding;
    /**
     * Starts as DO_NOT_USE. Besides being stored, the incoming mode decides in copyFrom whether
     * zone address bindings are copied.
     */
    @NotNull private DeliveryRestrictionsMode zonesMode;

    /**
     * Sets only the required fields. Booleans start false, the duration starts at 0 and the
     * nullable fields start null. Both lists begin as Collections.emptyList, so calling add on
     * them throws UnsupportedOperationException until copyFrom or a setter replaces them.
     */
    public DeliveryRestrictions(@NotNull UUID id, @NotNull DeliveryGeocodeServiceType deliveryGeocodeServiceType) {
        super(Guid.of(id, DeliveryRestrictions.class));
        this.deliveryGeocodeServiceType = deliveryGeocodeServiceType;
        this.restrictions = Collections.emptyList();
        this.deliveryZones = Collections.emptyList();
        this.zonesMode = DeliveryRestrictionsMode.DO_NOT_USE;
    }

    /**
     * Replaces the whole state from the transport object; nothing is merged with earlier values.
     * Assignments run in order, so if a later step throws, the fields assigned before it keep
     * their new values. For example, DeliveryRestrictionsMode.of throws at the very end on an
     * unknown mode.
     */
    public void copyFrom(DeliveryRestrictionsIn trnRestrictions,
                         Map<String, Guid<Department>> departmentIdByCrmIdMap) {
        deliveryGeocodeServiceType = DeliveryGeocodeServiceType.of(trnRestrictions.getDeliveryGeocodeServiceType());
        deliveryRegionsMapUrl = trnRestrictions.getDeliveryRegionsMapUrl();
        defaultDeliveryDurationInMinutes = trnRestrictions.getDefaultDeliveryDurationInMinutes();
        useSameDeliveryDuration = trnRestrictions.isUseSameDeliveryDuration();
        useSameMinSum = trnRestrictions.isUseSameMinSum();
        defaultMinSum = trnRestrictions.getDefaultMinSum();
        useSameWorkTimeInterval = trnRestrictions.isUseSameWorkTimeInterval();
        defaultFrom = trnRestrictions.getDefaultFrom() == null ? null : new DayTime(trnRestrictions.getDefaultFrom());
        defaultTo = trnRestrictions.getDefaultTo() == null ? null : new DayTime(trnRestrictions.getDefaultTo());
        useSameRestrictionsOnAllWeek = trnRestrictions.isUseSameRestrictionsOnAllWeek();
        // Each incoming item is paired with the department found under its crm id. A crm id that
        // is absent from the map makes Map.get return null, and that null is what
        // DeliveryRestrictionItem.create receives.
        this.restrictions =
                trnRestrictions.getRestrictions().stream()
                        .map(i -> DeliveryRestrictionItem.create(i, departmentIdByCrmIdMap.get(i.getCrmId())))
                        .collect(Collectors.toList());
        // Addresses are kept only when the raw mode equals MANUALLY_DEFINED's value 2. With 0 or 1
        // (MAP_POLYGONS), every zone keeps its coordinates but gets an empty address list. The
        // test uses the raw int, so it runs before the mode is validated.
        boolean copyAddresses =
                trnRestrictions.getZonesMode() == DeliveryRestrictionsMode.MANUALLY_DEFINED.getValue();
        this.deliveryZones =
                trnRestrictions.getDeliveryZones().stream()
                        .map(z -> DeliveryZone.create(z, copyAddresses))
                        .collect(Collectors.toList());
        this.rejectOnGeocodingError = trnRestrictions.isRejectOnGeocodingError();
        this.addDeliveryServiceCost = trnRestrictions.isAddDeliveryServiceCost();
        this.useSameDeliveryServiceProduct = trnRestrictions.isUseSameDeliveryServiceProduct();
        this.defaultDeliveryServiceProduct =
                Guid.of(trnRestrictions.getDefaultDeliveryServiceProductId(), Product.class);
        this.useExternalAssignationService = trnRestrictions.isUseExternalAssignationService();
        this.frontTrustsCallCenterCheck = trnRestrictions.isFrontTrustsCallCenterCheck();
        this.externalAssignationServiceUrl = trnRestrictions.getExternalAssignationServiceUrl();
        this.requireExactAddressForGeocoding = trnRestrictions.isRequireExactAddressForGeocoding();
        // Converted last. Any int outside 0 to 2 throws IllegalArgumentException here.
        this.zonesMode = DeliveryRestrictionsMode.of(trnRestrictions.getZonesMode());
    }

    @Nullable
    public String getDeliveryRegionsMapUrl() {
        return deliveryRegionsMapUrl;
    }

    @NotNull
    public DeliveryGeocodeServiceType getDeliveryGeocodeServiceType() {
        return deliveryGeocodeServiceType;
    }

    public long getDefaultDeliveryDurationInMinutes() {
        return defaultDeliveryDurationInMinutes;
    }

    public boolean isUseSameDeliveryDuration() {
        return useSameDeliveryDuration;
    }

    public boolean isUseSameMinSum() {
        return useSameMinSum;
    }

    @Nullable
    public BigDecimal getDefaultMinSum() {
        return defaultMinSum;
    }

    public boolean isUseSameWorkTimeInterval() {
        return useSameWorkTimeInterval;
    }

    @Nullable
    public DayTime getDefaultFrom() {
        return defaultFrom;
    }

    @Nullable
    public DayTime getDefaultTo() {
        return defaultTo;
    }

    public boolean isUseSameRestrictionsOnAllWeek() {
        return useSameRestrictionsOnAllWeek;
    }

    public boolean isRejectOnGeocodingError() {
        return rejectOnGeocodingError;
    }

    public boolean isAddDeliveryServiceCost() {
        return addDeliveryServiceCost;
    }

    public boolean isUseSameDeliveryServiceProduct() {
        return useSameDeliveryServiceProduct;
    }

    @Nullable
    public Guid<Product> getDefaultDeliveryServiceProduct() {
        return defaultDeliveryServiceProduct;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this entity. Right after
     * construction this is the immutable empty list.
     */
    @NotNull
    public List<DeliveryRestrictionItem> getRestrictions() {
        return restrictions;
    }

    /**
     * Returns the stored list itself, just as getRestrictions does.
     */
    @NotNull
    public List<DeliveryZone> getDeliveryZones() {
        return deliveryZones;
    }

    public boolean isUseExternalAssignationService() {
        return useExternalAssignationService;
    }

    @Nullable
    public String getExternalAssignationServiceUrl() {
        return externalAssignationServiceUrl;
    }

    public boolean isFrontTrustsCallCenterCheck() {
        return frontTrustsCallCenterCheck;
    }

    public boolean isRequireExactAddressForGeocoding() {
        return requireExactAddressForGeocoding;
    }

    @NotNull
    public DeliveryRestrictionsMode getZonesMode() {
        return zonesMode;
    }

    public void setDeliveryRegionsMapUrl(@Nullable String deliveryRegionsMapUrl) {
        this.deliveryRegionsMapUrl = deliveryRegionsMapUrl;
    }

    /**
     * Null throws NullPointerException before the assignment, so the previous type stays.
     */
    public void setDeliveryGeocodeServiceType(@NotNull DeliveryGeocodeServiceType deliveryGeocodeServiceType) {
        if (deliveryGeocodeServiceType == null) {
            throw new NullPointerException("deliveryGeocodeServiceType is marked non-null but is null");
        }
        this.deliveryGeocodeServiceType = deliveryGeocodeServiceType;
    }

    public void setDefaultDeliveryDurationInMinutes(long defaultDeliveryDurationInMinutes) {
        this.defaultDeliveryDurationInMinutes = defaultDeliveryDurationInMinutes;
    }

    public void setUseSameDeliveryDuration(boolean useSameDeliveryDuration) {
        this.useSameDeliveryDuration = useSameDeliveryDuration;
    }

    public void setUseSameMinSum(boolean useSameMinSum) {
        this.useSameMinSum = useSameMinSum;
    }

    public void setDefaultMinSum(@Nullable BigDecimal defaultMinSum) {
        this.defaultMinSum = defaultMinSum;
    }

    public void setUseSameWorkTimeInterval(boolean useSameWorkTimeInterval) {
        this.useSameWorkTimeInterval = useSameWorkTimeInterval;
    }

    public void setDefaultFrom(@Nullable DayTime defaultFrom) {
        this.defaultFrom = defaultFrom;
    }

    public void setDefaultTo(@Nullable DayTime defaultTo) {
        this.defaultTo = defaultTo;
    }

    public void setUseSameRestrictionsOnAllWeek(boolean useSameRestrictionsOnAllWeek) {
        this.useSameRestrictionsOnAllWeek = useSameRestrictionsOnAllWeek;
    }

    public void setRejectOnGeocodingError(boolean rejectOnGeocodingError) {
        this.rejectOnGeocodingError = rejectOnGeocodingError;
    }

    public void setAddDeliveryServiceCost(boolean addDeliveryServiceCost) {
        this.addDeliveryServiceCost = addDeliveryServiceCost;
    }

    public void setUseSameDeliveryServiceProduct(boolean useSameDeliveryServiceProduct) {
        this.useSameDeliveryServiceProduct = useSameDeliveryServiceProduct;
    }

    public void setDefaultDeliveryServiceProduct(@Nullable Guid<Product> defaultDeliveryServiceProduct) {
        this.defaultDeliveryServiceProduct = defaultDeliveryServiceProduct;
    }

    /**
     * Stores the given list without copying it, so later changes made by the caller show through
     * getRestrictions.
     */
    public void setRestrictions(@NotNull List<DeliveryRestrictionItem> restrictions) {
        if (restrictions == null) {
            throw new NullPointerException("restrictions is marked non-null but is null");
        }
        this.restrictions = restrictions;
    }

    public void setDeliveryZones(@NotNull List<DeliveryZone> deliveryZones) {
        if (deliveryZones == null) {
            throw new NullPointerException("deliveryZones is marked non-null but is null");
        }
        this.deliveryZones = deliveryZones;
    }

    public void setUseExternalAssignationService(boolean useExternalAssignationService) {
        this.useExternalAssignationService = useExternalAssignationService;
    }

    public void setExternalAssignationServiceUrl(@Nullable String externalAssignationServiceUrl) {
        this.externalAssignationServiceUrl = externalAssignationServiceUrl;
    }

    public void setFrontTrustsCallCenterCheck(boolean frontTrustsCallCenterCheck) {
        this.frontTrustsCallCenterCheck = frontTrustsCallCenterCheck;
    }

    public void setRequireExactAddressForGeocoding(boolean requireExactAddressForGeocoding) {
        this.requireExactAddressForGeocoding = requireExactAddressForGeocoding;
    }

    /**
     * Null throws NullPointerException, and the old mode stays.
     */
    public void setZonesMode(@NotNull DeliveryRestrictionsMode zonesMode) {
        if (zonesMode == null) {
            throw new NullPointerException("zonesMode is marked non-null but is null");
        }
        this.zonesMode = zonesMode;
    }
}
