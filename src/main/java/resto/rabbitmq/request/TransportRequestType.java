/*
 * Lists the kinds of transport request, each bound to the raw route that follows the "pi/" prefix
 * of an incoming message type. TransportRequestFactory indexes the constants by this route, so
 * each route must be unique and must match the incoming text exactly, including case.
 */
package resto.rabbitmq.request;

import org.jetbrains.annotations.NotNull;

public enum TransportRequestType {
    /**
     * The only route outside the Dictionaries group; the factory parses its body as
     * DeliveryRestrictionsIn instead of reading a revision.
     */
    SAVE_DELIVERY_RESTRICTIONS("Geolocation/SaveDeliveryRestrictions"),
    SEND_CAFE_SETUP_UPDATE("Dictionaries/SendCafeSetupUpdates"),
    SEND_CORPORATION_UPDATE("Dictionaries/SendCorporationUpdates"),
    SEND_CITIES_UPDATE("Dictionaries/SendCitiesUpdates"),
    SEND_DELIVERY_CANCEL_CAUSE_UPDATE("Dictionaries/SendCancelCausesUpdates"),
    SEND_DELIVERY_CONFIRMATION_SETTINGS_UPDATE("Dictionaries/SendDeliveryConfirmationSettingsUpdates"),
    SEND_DELIVERY_RESTICTIONS_UPDATE("Dictionaries/SendDeliveryRestrictionsUpdates"),
    SEND_DELIVERY_SETTINGS_UPDATE("Dictionaries/SendDeliverySettingsUpdates"),
    SEND_DISCOUNTS_UPDATE("Dictionaries/SendDiscountsUpdates"),
    SEND_EMPLOYEES_UPDATE("Dictionaries/SendEmployeesUpdates"),
    SEND_IIKO_CARD_51_SETTINGS_UPDATE("Dictionaries/SendIikoCard51SettingsUpdates"),
    SEND_MARKETING_SOURCES_UPDATE("Dictionaries/SendMarketingSourcesUpdates"),
    SEND_NOMENCLATURE_UPDATE("Dictionaries/SendNomenclatureUpdates"),
    SEND_ORDER_TYPES_UPDATE("Dictionaries/SendOrderTypesUpdates"),
    SEND_PAYMENT_TYPES_UPDATE("Dictionaries/SendPaymentTypesUpdates"),
    SEND_PRODUCT_CATEGORIES_UPDATE("Dictionaries/SendProductCategoriesUpdates"),
    SEND_PRODUCT_ITEM_CATEGORIES_UPDATE("Dictionaries/SendProductItemCategoriesUpdates"),
    SEND_REGIONS_UPDATE("Dictionaries/SendRegionsUpdates"),
    SEND_REMOVAL_TYPES_UPDATE("Dictionaries/SendRemovalTypesUpdates"),
    SEND_RESTAURANT_SECTIONS_UPDATE("Dictionaries/SendRestaurantSectionsUpdates"),
    SEND_SECTION_SCHEMA_UPDATE("Dictionaries/SendSectionSchemasUpdates"),
    /**
     * The factory keeps this type's revision as a long; all other revision-carrying types are
     * narrowed to int.
     */
    SEND_STREETS_UPDATE("Dictionaries/SendStreetsUpdates"),
    SEND_TABLES_UPDATE("Dictionaries/SendTablesUpdate"),
    SEND_TERMINAL_GROUPS_UPDATE("Dictionaries/SendTerminalGroupsUpdates"),
    /**
     * The factory builds a plain TransportRequest for this type, with no payload.
     */
    SEND_TERMINAL_STATUS("Dictionaries/SendTerminalsStatus"),
    SEND_TIPS_TYPES_UPDATE("Dictionaries/SendTipsTypesUpdate");

    /**
     * Also printed by the requests' toString in place of the constant name.
     */
    @NotNull
    private String rawRoute;

    TransportRequestType(@NotNull String rawRoute) {
        // The annotation alone is not enforced at runtime, so this explicit check makes a null
        // route fail enum initialisation.
        if (rawRoute == null) {
            throw new NullPointerException("rawRoute is marked non-null but is null");
        }
        this.rawRoute = rawRoute;
    }

    @NotNull
    public String getRawRoute() {
        return rawRoute;
    }
}
