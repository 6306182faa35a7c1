/*
 * Holds delivery-restriction settings as a mutable bean with no logic of its own; Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString from these fields.
 */
package resto.transport.exchange;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import lombok.Data;
import lombok.ToString;
import resto.transport.model.DeliveryRestrictionItem;
import resto.transport.model.DeliveryZone;

@Data
public class DeliveryRestrictionsIn {

    private String crmId;
    private int deliveryGeocodeServiceType;
    private String deliveryRegionsMapUrl;
    private long defaultDeliveryDurationInMinutes;
    private boolean useSameDeliveryDuration;
    private boolean useSameMinSum;
    private BigDecimal defaultMinSum;
    private boolean useSameWorkTimeInterval;
    /**
     * Boxed Integer, so these can be null, unlike the primitive fields, which default to 0 or
     * false.
     */
    private Integer defaultFrom;
    private Integer defaultTo;
    private boolean useSameRestrictionsOnAllWeek;
    /**
     * Left out of toString so the text stays short, but still compared by the generated equals and
     * hashCode.
     */
    @ToString.Exclude
    private List<DeliveryRestrictionItem> restrictions;
    @ToString.Exclude
    private List<DeliveryZone> deliveryZones;
    private boolean rejectOnGeocodingError;
    private boolean addDeliveryServiceCost;
    private boolean useSameDeliveryServiceProduct;
    private UUID defaultDeliveryServiceProductId;
    private boolean useExternalAssignationService;
    private boolean frontTrustsCallCenterCheck;
    private String externalAssignationServiceUrl;
    private boolean requireExactAddressForGeocoding;
    private int zonesMode;
    private boolean autoAssignExternalDeliveries;
    private int actionOnValidationRejection;
    private String addressFormat;

    /**
     * One URI format string per geocoding provider; nothing in this class chooses among them.
     */
    private String googleGeocodeUriFormat;
    private String yandexGeocodeUriFormat;
    private String openStreetMapGeocodeUriFormat;
    private String twoGisGeocodeUriFormat;
}
