/*
 * Lists the 27 kinds of message the plugin sends. Each is bound to a fixed route string made of
 * rms, an area and an action separated by slashes, and getRoute returns that string. No two
 * constants share a route.
 */
package resto.transport.exchange;

import org.jetbrains.annotations.NotNull;

/**
 * Вид сообщения от плагина в транспорт; маршрут передаётся в RabbitMQ как AMQP-свойство type
 */
public enum RmsMessageType {
    /**
     * The route strings are what receivers see, so editing one changes the message type on the
     * wire, while renaming a constant does not.
     */
    NOTIFY_ENTITY_CHANGED("rms/RmsSync/NotifyEntityChanged"),
    REPORT_RMS_ALIVE("rms/RmsSync/ReportRmsAlive"),
    UPDATE_CAFE_SETUP("rms/Dictionaries/UpdateCafeSetup"),
    UPDATE_CORPORATION("rms/Dictionaries/UpdateCorporation"),
    UPDATE_CITIES("rms/Dictionaries/UpdateCities"),
    /**
     * Here the route's action name differs from the constant name. The same is true of others,
     * such as UPDATE_TERMINAL_STATUS and UPDATE_NOMENCLATURES, so find a route by its string
     * rather than guessing it from the constant.
     */
    UPDATE_DELIVERY_CANCEL_CAUSE("rms/Dictionaries/UpdateCancelCauses"),
    UPDATE_DELIVERY_CONFIRMATION_SETTINGS("rms/Dictionaries/UpdateDeliveryConfirmationSettings"),
    /**
     * The only route under Geolocation; the others use RmsSync, Dictionaries, Employees or
     * Products.
     */
    UPDATE_DELIVERY_RESTRICTIONS("rms/Geolocation/UpdateDeliveryRestrictions"),
    UPDATE_DELIVERY_SETTINGS("rms/Dictionaries/UpdateDeliverySettings"),
    UPDATE_DISCOUNT_CARD_TYPES("rms/Dictionaries/UpdateDiscountCardTypes"),
    UPDATE_EMPLOYEE("rms/Employees/UpdateEmployee"),
    UPDATE_IIKO_CARD_51_SETTINGS("rms/Dictionaries/UpdateIikoCard51Settings"),
    UPDATE_MARKETING_SOURCE("rms/Dictionaries/UpdateMarketingSources"),
    UPDATE_NOMENCLATURES("rms/Products/UpdateNomenclature"),
    UPDATE_ORDER_TYPES("rms/Dictionaries/UpdateOrderTypes"),
    UPDATE_PAYMENT_TYPES("rms/Dictionaries/UpdatePaymentTypes"),
    UPDATE_PRODUCT_CATEGORIES("rms/Products/UpdateProductCategories"),
    UPDATE_PRODUCT_ITEM_CATEGORIES("rms/Products/UpdateProductItemCategories"),
    UPDATE_REGIONS("rms/Dictionaries/UpdateRegions"),
    UPDATE_REMOVAL_TYPES("rms/Dictionaries/UpdateRemovalTypes"),
    UPDATE_RESTAURANT_SECTIONS("rms/Dictionaries/UpdateRestaurantSections"),
    UPDATE_SECTION_SCHEMAS("rms/Dictionaries/UpdateSectionSchemas"),
    UPDATE_STREETS("rms/Dictionaries/UpdateStreets"),
    UPDATE_TABLES("rms/Dictionaries/UpdateTables"),
    UPDATE_TERMINAL_GROUPS("rms/Dictionaries/UpdateTerminalGroups"),
    UPDATE_TERMINAL_STATUS("rms/Dictionaries/UpdateTerminalsStatus"),
    UPDATE_TIPS_TYPES("rms/Dictionaries/UpdateTipsTypes");

    @NotNull
    private final String route;

    RmsMessageType(@NotNull String route) {
        this.route = route;
    }

    @NotNull
    public String getRoute() {
        return route;
    }
}
