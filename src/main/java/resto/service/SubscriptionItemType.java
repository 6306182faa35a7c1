/*
 * Maps each subscribable data category to a numeric code, an external name, the simple class names
 * of the server entities it covers, and the transport request type used to send its updates. The
 * four static lookup tables are built from values() when the class loads. Java runs enum constants
 * before the other static initializers, so every constant exists by then. Each table is built with
 * Collectors.toMap, which throws IllegalStateException on a duplicate key. So an entity class
 * name, external name or request type reused across constants makes class loading fail.
 */
package resto.service;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import resto.rabbitmq.request.TransportRequestType;
import resto.server.model.entity.AutoAssignDeliveryTerminalSettings;
import resto.server.model.entity.CafeSetup;
import resto.server.model.entity.CashPaymentType;
import resto.server.model.entity.City;
import resto.server.model.entity.ConfigurablePaymentType;
import resto.server.model.entity.Corporation;
import resto.server.model.entity.CreditPaymentType;
import resto.server.model.entity.DeliveryCancelCause;
import resto.server.model.entity.DeliveryConfirmationSettings;
import resto.server.model.entity.DeliveryRestrictions;
import resto.server.model.entity.DeliverySettings;
import resto.server.model.entity.DiscountCardType;
import resto.server.model.entity.ExternalApiPaymentType;
import resto.server.model.entity.ExternalHierarchy;
import resto.server.model.entity.Group;
import resto.server.model.entity.IikoCard51PaymentType;
import resto.server.model.entity.IikoCard51Settings;
import resto.server.model.entity.JurPerson;
import resto.server.model.entity.MarketingSource;
import resto.server.model.entity.MeasureUnit;
import resto.server.model.entity.ModifierSchema;
import resto.server.model.entity.NonCashPaymentType;
import resto.server.model.entity.OrderType;
import resto.server.model.entity.PriceListItem;
import resto.server.model.entity.Product;
import resto.server.model.entity.ProductCategory;
import resto.server.model.entity.ProductGroup;
import resto.server.model.entity.ProductItemCategory;
import resto.server.model.entity.ProductScale;
import resto.server.model.entity.ProductSize;
import resto.server.model.entity.Region;
import resto.server.model.entity.RemovalType;
import resto.server.model.entity.RestaurantSection;
import resto.server.model.entity.RestaurantSectionSchema;
import resto.server.model.entity.Street;
import resto.server.model.entity.Table;
import resto.server.model.entity.TipsType;
import resto.server.model.entity.User;
import resto.server.model.entity.VoucherPaymentType;
import resto.server.model.entity.WriteoffPaymentType;
import resto.util.Pair;

public enum SubscriptionItemType {

    /**
     * Entity names are getSimpleName() strings, so they carry no package. Matching against the
     * server's entity names therefore works on the bare class name only.
     */
    PAYMENT_TYPES(1, "PaymentTypes", new HashSet<>(Arrays.asList(
            CashPaymentType.class.getSimpleName(),
            ConfigurablePaymentType.class.getSimpleName(),
            CreditPaymentType.class.getSimpleName(),
            ExternalApiPaymentType.class.getSimpleName(),
            IikoCard51PaymentType.class.getSimpleName(),
            NonCashPaymentType.class.getSimpleName(),
            VoucherPaymentType.class.getSimpleName(),
            WriteoffPaymentType.class.getSimpleName()
    )), TransportRequestType.SEND_PAYMENT_TYPES_UPDATE),
    DISCOUNTS(2, "Discounts", Collections.singleton(
            DiscountCardType.class.getSimpleName()
    ), TransportRequestType.SEND_DISCOUNTS_UPDATE),
    REGIONS(3, "Regions", Collections.singleton(
            Region.class.getSimpleName()
    ), TransportRequestType.SEND_REGIONS_UPDATE),
    CITIES(4, "Cities", Collections.singleton(
            City.class.getSimpleName()
    ), TransportRequestType.SEND_CITIES_UPDATE),
    STREETS(5, "Streets", Collections.singleton(
            Street.class.getSimpleName()
    ), TransportRequestType.SEND_STREETS_UPDATE),
    EMPLOYEES(6, "Employees", Collections.singleton(
            User.class.getSimpleName()
    ), TransportRequestType.SEND_EMPLOYEES_UPDATE),
    /**
     * Eight entity classes share this category, so a change to any of them, for example "Product",
     * resolves back to NOMENCLATURE through RMS_TO_TRANSPORT_ENTITY_MAP.
     */
    NOMENCLATURE(7, "Nomenclature", new HashSet<>(Arrays.asList(
            ExternalHierarchy.class.getSimpleName(),
            Product.class.getSimpleName(),
            ProductGroup.class.getSimpleName(),
            PriceListItem.class.getSimpleName(),
            ModifierSchema.class.getSimpleName(),
            ProductScale.class.getSimpleName(),
            ProductSize.class.getSimpleName(),
            MeasureUnit.class.getSimpleName()
    )), TransportRequestType.SEND_NOMENCLATURE_UPDATE),
    ORDER_TYPES(8, "OrderTypes", Collections.singleton(
            OrderType.class.getSimpleName()
    ), TransportRequestType.SEND_ORDER_TYPES_UPDATE),
    /**
     * Both restriction data and auto-assign terminal settings are reported under the single
     * DeliveryRestrictions category.
     */
    DELIVERY_RESTRICTIONS(9, "DeliveryRestrictions", new HashSet<>(Arrays.asList(
            DeliveryRestrictions.class.getSimpleName(),
            AutoAssignDeliveryTerminalSettings.class.getSimpleName()
    )), TransportRequestType.SEND_DELIVERY_RESTICTIONS_UPDATE),
    MARKETING_SOURCES(10, "MarketingSources", Collections.singleton(
            MarketingSource.class.getSimpleName()
    ), TransportRequestType.SEND_MARKETING_SOURCES_UPDATE),
    /**
     * Legal-entity changes are grouped with cafe setup, so they trigger the same
     * SEND_CAFE_SETUP_UPDATE request.
     */
    CAFE_SETUP(11, "CafeSetup", new HashSet<>(Arrays.asList(
            CafeSetup.class.getSimpleName(),
            JurPerson.class.getSimpleName()
    )), TransportRequestType.SEND_CAFE_SETUP_UPDATE),
    CORPORATION(12, "Corporation", Collections.singleton(
            Corporation.class.getSimpleName()
    ), TransportRequestType.SEND_CORPORATION_UPDATE),
    DELIVERY_SETTINGS(13, "DeliverySettings", Collections.singleton(
            DeliverySettings.class.getSimpleName()
    ), TransportRequestType.SEND_DELIVERY_SETTINGS_UPDATE),
    RESTAURANT_SECTIONS(14, "RestaurantSections", Collections.singleton(
            RestaurantSection.class.getSimpleName()
    ), TransportRequestType.SEND_RESTAURANT_SECTIONS_UPDATE),
    REMOVAL_TYPES(15, "RemovalTypes", Collections.singleton(
            RemovalType.class.getSimpleName()
    ), TransportRequestType.SEND_REMOVAL_TYPES_UPDATE),
    DELIVERY_CONFIRMATION_SETTINGS(16, "DeliveryConfirmationSettings", Collections.singleton(
            DeliveryConfirmationSettings.class.getSimpleName()
    ), TransportRequestType.SEND_DELIVERY_CONFIRMATION_SETTINGS_UPDATE),
    PRODUCT_CATEGORIES(17, "ProductCategories", Collections.singleton(
            ProductCategory.class.getSimpleName()
    ), TransportRequestType.SEND_PRODUCT_CATEGORIES_UPDATE),
    TERMINAL_GROUPS(18, "TerminalGroups", Collections.singleton(
            Group.class.getSimpleName()
    ), TransportRequestType.SEND_TERMINAL_GROUPS_UPDATE),
    IIKO_CARD_51_SETTINGS(19, "IikoCard51Settings", Collections.singleton(
            IikoCard51Settings.class.getSimpleName()
    ), TransportRequestType.SEND_IIKO_CARD_51_SETTINGS_UPDATE),
    /**
     * The external name "CancelCauses" differs from the constant name. Lookups in BY_NAME must use
     * this string, not name().
     */
    DELIVERY_CANCEL_CAUSE(20, "CancelCauses", Collections.singleton(
            DeliveryCancelCause.class.getSimpleName()
    ), TransportRequestType.SEND_DELIVERY_CANCEL_CAUSE_UPDATE),
    TIPS_TYPES(21, "TipsTypes", Collections.singleton(
            TipsType.class.getSimpleName()
    ), TransportRequestType.SEND_TIPS_TYPES_UPDATE),
    TABLES(22, "Tables", Collections.singleton(
            Table.class.getSimpleName()
    ), TransportRequestType.SEND_TABLES_UPDATE),
    SECTION_SCHEMAS(23, "SectionSchemas", Collections.singleton(
            RestaurantSectionSchema.class.getSimpleName()
    ), TransportRequestType.SEND_SECTION_SCHEMA_UPDATE),
    PRODUCT_ITEM_CATEGORIES(24, "ProductItemCategories", Collections.singleton(
            ProductItemCategory.class.getSimpleName()
    ), TransportRequestType.SEND_PRODUCT_ITEM_CATEGORIES_UPDATE);

    /**
     * Numeric code of the category. In the constants above the codes run from 1 to 24 with no
     * gaps.
     */
    private final int value;
    private final String name;
    /**
     * Simple class names of the server entities that belong to this category. An entity name may
     * appear in only one constant.
     */
    private final Set<String> rmsEntityNames;
    private final TransportRequestType internalRequestType;

    /**
     * Reverse lookup from entity class name to category, built by pairing every entity name with
     * its owning constant. For example, "WriteoffPaymentType" maps to PAYMENT_TYPES and
     * "JurPerson" maps to CAFE_SETUP.
     */
    public static final Map<String, SubscriptionItemType> RMS_TO_TRANSPORT_ENTITY_MAP
            = Arrays.stream(values())
            .flatMap(e -> e.getRmsEntityNames().stream().map(rmsEntityName -> new Pair<>(rmsEntityName, e)))
            .collect(Collectors.toMap(Pair::getFirst, Pair::getSecond));

    /**
     * Set of all numeric codes, used for membership checks. Unlike the maps below, toSet would
     * quietly merge duplicate codes instead of failing.
     */
    public static final Set<Integer> VALUE_SET = Arrays.stream(values())
            .map(SubscriptionItemType::getValue)
            .collect(Collectors.toSet());

    /**
     * Keyed by getName(), the external name, so "CancelCauses" maps to DELIVERY_CANCEL_CAUSE.
     */
    public static final Map<String, SubscriptionItemType> BY_NAME = Arrays.stream(values())
            .collect(Collectors.toMap(SubscriptionItemType::getName, Function.identity()));

    /**
     * Every constant carries a distinct request type, which lets a request type resolve back to
     * exactly one category.
     */
    public static final Map<TransportRequestType, SubscriptionItemType> BY_REQUEST_TYPE = Arrays.stream(values())
            .collect(Collectors.toMap(SubscriptionItemType::getInternalRequestType, Function.identity()));

    public int getValue() {
        return value;
    }

    /**
     * Returns the external name passed to the constructor, which is separate from the final
     * Enum.name() method.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the stored set itself, without making a copy.
     */
    public Set<String> getRmsEntityNames() {
        return rmsEntityNames;
    }

    public TransportRequestType getInternalRequestType() {
        return internalRequestType;
    }

    SubscriptionItemType(int value, String name, Set<String> rmsEntityNames, TransportRequestType internalRequestType) {
        this.value = value;
        this.name = name;
        this.rmsEntityNames = rmsEntityNames;
        this.internalRequestType = internalRequestType;
    }
}
