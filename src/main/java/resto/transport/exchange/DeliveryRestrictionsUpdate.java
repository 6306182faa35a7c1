/*
 * Carries one update of delivery restriction settings as a message of type
 * UPDATE_DELIVERY_RESTRICTIONS. The constructor sets only the envelope: revision, timestamp and
 * CRM id. Every setting is then filled in through its setter, so a sender builds the object step
 * by step and a receiver reads it back through the matching getter. No method checks a value or
 * ties one field to another. The consistency between a "use same" flag and the default it pairs
 * with is left to whoever builds or reads the message.
 */
package resto.transport.exchange;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import resto.transport.model.DeliveryRestrictionItem;
import resto.transport.model.DeliveryZone;

/**
 * Plain mutable holder: each getter returns its field as stored, and each setter overwrites it
 * with no validation or side effect.
 */
public class DeliveryRestrictionsUpdate extends CrmIdRmsMessage {
    //Тип геокодирования доставки
    private int deliveryGeocodeServiceType;
    //Карта районов
    private String deliveryRegionsMapUrl;
    //Продолжительность доставки по умолчанию
    private long defaultDeliveryDurationInMinutes;
    //Использовать одинаковое время доставки для всех районов
    private boolean useSameDeliveryDuration;
    //Использовать одинаковую минимальную сумму для всех районов
    private boolean useSameMinSum;
    //Минимальная сумма по умолчанию
    private BigDecimal defaultMinSum;
    //Использовать одинаковые рабочие часы доставки для всех дней недели
    private boolean useSameWorkTimeInterval;
    //Доставка с
    private Integer defaultFrom;
    //Доставка до
    private Integer defaultTo;
    //Использовать одинаковые ограничения на доставку для всех дней недели
    private boolean useSameRestrictionsOnAllWeek;
    //Ограничения на доставку
    private List<DeliveryRestrictionItem> restrictions;
    //Зоны доставки
    private List<DeliveryZone> deliveryZones;
    //Отвергать чеки, не прошедшие геокодирование
    private boolean rejectOnGeocodingError;
    //Учитывать цену доставки в блюдах
    private boolean addDeliveryServiceCost;
    //Использовать один товар на услуги доставки для всех районов
    private boolean useSameDeliveryServiceProduct;
    //Товар услуги доставки по умолчанию
    private UUID defaultDeliveryServiceProductId;
    //Использовать внешний сервис распределения доставки
    private boolean useExternalAssignationService;
    //Доверять CallCenter
    private boolean frontTrustsCallCenterCheck;
    //Сервис распределения доставки
    private String externalAssignationServiceUrl;
    //Запретить доставку, если точное местоположение адреса не удалось определить
    private boolean requireExactAddressForGeocoding;
    //Режим работы с зонами доставки
    private int zonesMode;
    //Автоматизировать управление внешними доставками
    private boolean autoAssignExternalDeliveries;
    //Действие при ошибки валидации чеков на фронте
    private int actionOnValidationRejection;
    //Формат строки адреса
    private String addressFormat;
    //Формат строки запроса Google Maps API
    private String googleGeocodeUriFormat;
    //Формат строки запроса Yandex Maps API
    private String yandexGeocodeUriFormat;
    //Формат строки запроса OpenStreetMap API
    private String openStreetMapGeocodeUriFormat;
    //Формат строки запроса Двухгис API
    private String twoGisGeocodeUriFormat;

    /**
     * Only the message type and envelope are fixed here. Every setting keeps its Java default
     * until a setter runs: ints and the long are 0, booleans are false, and the String,
     * BigDecimal, Integer, UUID and List fields are null.
     */
    public DeliveryRestrictionsUpdate(int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_DELIVERY_RESTRICTIONS,
                revision,
                timestamp,
                crmId);
    }

    /**
     * Returns the raw int code as set. It is 0 if the setter was never called, so 0 cannot be told
     * apart from "not set".
     */
    public int getDeliveryGeocodeServiceType() {
        return deliveryGeocodeServiceType;
    }

    public String getDeliveryRegionsMapUrl() {
        return deliveryRegionsMapUrl;
    }

    /**
     * The value is a count of minutes in a long. It is 0 when unset, and negative values pass
     * through unchanged.
     */
    public long getDefaultDeliveryDurationInMinutes() {
        return defaultDeliveryDurationInMinutes;
    }

    public boolean isUseSameDeliveryDuration() {
        return useSameDeliveryDuration;
    }

    public boolean isUseSameMinSum() {
        return useSameMinSum;
    }

    /**
     * May be null if never set. Compare values with compareTo rather than equals, since BigDecimal
     * equals also compares scale (2.0 vs 2.00).
     */
    public BigDecimal getDefaultMinSum() {
        return defaultMinSum;
    }

    public boolean isUseSameWorkTimeInterval() {
        return useSameWorkTimeInterval;
    }

    /**
     * Boxed Integer, so null ("no default start") is distinct from 0. Unboxing a null result into
     * an int throws NullPointerException.
     */
    public Integer getDefaultFrom() {
        return defaultFrom;
    }

    /**
     * Boxed like defaultFrom and may be null independently of it. Nothing here checks that
     * defaultFrom comes before defaultTo.
     */
    public Integer getDefaultTo() {
        return defaultTo;
    }

    public boolean isUseSameRestrictionsOnAllWeek() {
        return useSameRestrictionsOnAllWeek;
    }

    /**
     * Returns the same list object that was passed to setRestrictions, not a copy. Changes made
     * through it are visible to every holder of this message.
     */
    public List<DeliveryRestrictionItem> getRestrictions() {
        return restrictions;
    }

    /**
     * Same list reference that setDeliveryZones stored. It is null until that setter runs.
     */
    public List<DeliveryZone> getDeliveryZones() {
        return deliveryZones;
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

    /**
     * Null until set. Only a UUID identifier is held here, not the product itself.
     */
    public UUID getDefaultDeliveryServiceProductId() {
        return defaultDeliveryServiceProductId;
    }

    public boolean isUseExternalAssignationService() {
        return useExternalAssignationService;
    }

    public boolean isFrontTrustsCallCenterCheck() {
        return frontTrustsCallCenterCheck;
    }

    public String getExternalAssignationServiceUrl() {
        return externalAssignationServiceUrl;
    }

    public boolean isRequireExactAddressForGeocoding() {
        return requireExactAddressForGeocoding;
    }

    /**
     * Raw int mode code, returned unchanged. It is 0 when unset.
     */
    public int getZonesMode() {
        return zonesMode;
    }

    public boolean isAutoAssignExternalDeliveries() {
        return autoAssignExternalDeliveries;
    }

    /**
     * Raw int action code with the same 0-when-unset behaviour as the other int codes.
     */
    public int getActionOnValidationRejection() {
        return actionOnValidationRejection;
    }

    /**
     * Format string returned exactly as stored. It may be null.
     */
    public String getAddressFormat() {
        return addressFormat;
    }

    /**
     * Each of the four geocoder URI formats is an independent String. Any of them may be null when
     * that service was not configured by the sender.
     */
    public String getGoogleGeocodeUriFormat() {
        return googleGeocodeUriFormat;
    }

    public String getYandexGeocodeUriFormat() {
        return yandexGeocodeUriFormat;
    }

    public String getOpenStreetMapGeocodeUriFormat() {
        return openStreetMapGeocodeUriFormat;
    }

    public String getTwoGisGeocodeUriFormat() {
        return twoGisGeocodeUriFormat;
    }

    /**
     * Accepts any int. No check against a set of known service types is made here.
     */
    public void setDeliveryGeocodeServiceType(int deliveryGeocodeServiceType) {
        this.deliveryGeocodeServiceType = deliveryGeocodeServiceType;
    }

    public void setDeliveryRegionsMapUrl(String deliveryRegionsMapUrl) {
        this.deliveryRegionsMapUrl = deliveryRegionsMapUrl;
    }

    /**
     * No range check, so 0 or a negative duration is stored as given.
     */
    public void setDefaultDeliveryDurationInMinutes(long defaultDeliveryDurationInMinutes) {
        this.defaultDeliveryDurationInMinutes = defaultDeliveryDurationInMinutes;
    }

    public void setUseSameDeliveryDuration(boolean useSameDeliveryDuration) {
        this.useSameDeliveryDuration = useSameDeliveryDuration;
    }

    public void setUseSameMinSum(boolean useSameMinSum) {
        this.useSameMinSum = useSameMinSum;
    }

    /**
     * Stores the reference as given, including null. BigDecimal is immutable, so sharing it is
     * harmless.
     */
    public void setDefaultMinSum(BigDecimal defaultMinSum) {
        this.defaultMinSum = defaultMinSum;
    }

    public void setUseSameWorkTimeInterval(boolean useSameWorkTimeInterval) {
        this.useSameWorkTimeInterval = useSameWorkTimeInterval;
    }

    /**
     * Null is accepted and clears the default start.
     */
    public void setDefaultFrom(Integer defaultFrom) {
        this.defaultFrom = defaultFrom;
    }

    public void setDefaultTo(Integer defaultTo) {
        this.defaultTo = defaultTo;
    }

    /**
     * Only a flag is stored. It does not alter or replace the restrictions list.
     */
    public void setUseSameRestrictionsOnAllWeek(boolean useSameRestrictionsOnAllWeek) {
        this.useSameRestrictionsOnAllWeek = useSameRestrictionsOnAllWeek;
    }

    /**
     * Keeps the caller's list itself rather than copying it. Later edits to that list by the
     * caller change this message's contents.
     */
    public void setRestrictions(List<DeliveryRestrictionItem> restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * Stores the list reference as given. Null is allowed and simply makes getDeliveryZones return
     * null.
     */
    public void setDeliveryZones(List<DeliveryZone> deliveryZones) {
        this.deliveryZones = deliveryZones;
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

    /**
     * Null is accepted and clears the default product id.
     */
    public void setDefaultDeliveryServiceProductId(UUID defaultDeliveryServiceProductId) {
        this.defaultDeliveryServiceProductId = defaultDeliveryServiceProductId;
    }

    public void setUseExternalAssignationService(boolean useExternalAssignationService) {
        this.useExternalAssignationService = useExternalAssignationService;
    }

    public void setFrontTrustsCallCenterCheck(boolean frontTrustsCallCenterCheck) {
        this.frontTrustsCallCenterCheck = frontTrustsCallCenterCheck;
    }

    /**
     * Stored verbatim. The URL is not parsed or validated.
     */
    public void setExternalAssignationServiceUrl(String externalAssignationServiceUrl) {
        this.externalAssignationServiceUrl = externalAssignationServiceUrl;
    }

    public void setRequireExactAddressForGeocoding(boolean requireExactAddressForGeocoding) {
        this.requireExactAddressForGeocoding = requireExactAddressForGeocoding;
    }

    /**
     * No validation of the mode code.
     */
    public void setZonesMode(int zonesMode) {
        this.zonesMode = zonesMode;
    }

    public void setAutoAssignExternalDeliveries(boolean autoAssignExternalDeliveries) {
        this.autoAssignExternalDeliveries = autoAssignExternalDeliveries;
    }

    /**
     * No validation of the action code.
     */
    public void setActionOnValidationRejection(int actionOnValidationRejection) {
        this.actionOnValidationRejection = actionOnValidationRejection;
    }

    /**
     * Stored verbatim. Placeholders inside the format are not checked.
     */
    public void setAddressFormat(String addressFormat) {
        this.addressFormat = addressFormat;
    }

    /**
     * Stored verbatim, like the other three URI formats below. Null is accepted.
     */
    public void setGoogleGeocodeUriFormat(String googleGeocodeUriFormat) {
        this.googleGeocodeUriFormat = googleGeocodeUriFormat;
    }

    public void setYandexGeocodeUriFormat(String yandexGeocodeUriFormat) {
        this.yandexGeocodeUriFormat = yandexGeocodeUriFormat;
    }

    public void setOpenStreetMapGeocodeUriFormat(String openStreetMapGeocodeUriFormat) {
        this.openStreetMapGeocodeUriFormat = openStreetMapGeocodeUriFormat;
    }

    /**
     * Setter for the last of the four geocoder formats. Each setter is independent of the others.
     */
    public void setTwoGisGeocodeUriFormat(String twoGisGeocodeUriFormat) {
        this.twoGisGeocodeUriFormat = twoGisGeocodeUriFormat;
    }
}
