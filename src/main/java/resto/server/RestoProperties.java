package resto.server;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;

/**
 * Класс, содержащий в себе ключи используемых свойств сервера, а также методы
 * для работы с их значениями.
 */
public final class RestoProperties {

    private static final Logger log = LoggerFactory.getLogger(RestoProperties.class);

    public static final String COMMON_ENTITIES_UPDATE_BATCH_SIZE = "common-entities-update-batch-size";
    public static final String ENABLE_CREATE_DELIVERY_WITHOUT_CUSTOMER = "enable-create-delivery-without-customer";

    public static final String DELIVERY_RESTRICTIONS_ADDRESS_FORMAT = "delivery-restrictions-address-format";
    public static final String GOOGLE_GEOCODE_URI_FORMAT = "google-geocode-uri-format";
    public static final String YANDEX_GEOCODE_URI_FORMAT = "yandex-geocode-uri-format";
    public static final String OSM_GEOCODE_URI_FORMAT = "osm-geocode-uri-format";
    public static final String TWO_GIS_GEOCODE_URI_FORMAT = "2gis-geocode-uri-format";

    /**
     * Filled once by the static block below, in the order the keys are added there.
     */
    public static final List<String> DELIVERY_RESTRICTIONS_PROPERTIES = new ArrayList<>();

    static {
        DELIVERY_RESTRICTIONS_PROPERTIES.add(DELIVERY_RESTRICTIONS_ADDRESS_FORMAT);
        DELIVERY_RESTRICTIONS_PROPERTIES.add(GOOGLE_GEOCODE_URI_FORMAT);
        DELIVERY_RESTRICTIONS_PROPERTIES.add(YANDEX_GEOCODE_URI_FORMAT);
        DELIVERY_RESTRICTIONS_PROPERTIES.add(OSM_GEOCODE_URI_FORMAT);
        DELIVERY_RESTRICTIONS_PROPERTIES.add(TWO_GIS_GEOCODE_URI_FORMAT);
    }

    /**
     * Метод для чтения размера батча обновления общих сущностей из свойств сервера.
     *
     * @return размер батча или 'null'
     */
    public static @Nullable Integer getCommonEntitiesUpdateBatchSize() {
        // Returns null both when the property is unset and when its value is not an integer.
        return RestoProperties.getProperty(COMMON_ENTITIES_UPDATE_BATCH_SIZE, PropertyType.INTEGER);
    }

    /**
     * Метод для чтения разрешения создания доставки без клиента из свойств сервера.
     *
     * @return значение enable-create-delivery-without-customer, либо 'null', если свойство не задано
     */
    @SuppressWarnings("WeakerAccess")
    public static Boolean getEnableCreateDeliveryWithoutCustomer() {
        // Any value other than "true", in any letter case, gives false; null only when the
        // property is unset.
        return RestoProperties.getProperty(ENABLE_CREATE_DELIVERY_WITHOUT_CUSTOMER, PropertyType.BOOLEAN);
    }

    /**
     * Метод для чтения свойств сервера.
     *
     * @param propertyName название свойства
     * @param type         тип значения, представленный в виде выражения лямбда, аргумент которого -- строковое
     *                     представление значения
     * @param <T>          тип возвращаемого значения, должен соответствовать возвращаемому типу type
     * @return значение свойства либо 'null'
     */
    static <T> @Nullable T getProperty(final String propertyName, PropertyType<T> type) {
        // Raw string value; null means the server has no such property.
        String property = RSL.get(EntityManager.class).getServerProperty(propertyName);
        T result = null;
        try {
            // Parse errors are logged with the name and raw value and are not thrown; for example
            // "12a" as INTEGER gives null, the same as an unset property.
            result = property == null ? null : type.getValue(property);
        } catch (Exception e) {
            log.error("Error occurred while parsing property {} {}.", propertyName, property, e);
        }
        return result;
    }

    /**
     * Converts the raw string to a typed value; an implementation may throw, and getProperty
     * catches it.
     */
    interface PropertyType<T> {
        /**
         * Does not trim: " 50" throws NumberFormatException and the property reads as null.
         */
        PropertyType<Integer> INTEGER = Integer::parseInt;
        PropertyType<String> STRING = str -> str;
        PropertyType<Boolean> BOOLEAN = Boolean::valueOf;

        @Nullable T getValue(@NotNull String value);
    }

}
