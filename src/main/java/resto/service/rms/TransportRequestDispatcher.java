/*
 * Routes internal transport requests by their type to the matching service and returns the message
 * that service builds, or null. One incoming type applies delivery restrictions and produces no
 * reply. Every other handled type asks a service for an update message, passing the request's
 * revision, a fresh timestamp in epoch milliseconds and the CRM id from the handshake
 * configuration. Services are looked up through RSL on each call, and any exception during
 * handling is logged and turned into a null result.
 */
package resto.service.rms;

import java.time.Instant;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.rabbitmq.request.TransportDeliveryRestrictionsRequest;
import resto.rabbitmq.request.TransportRequest;
import resto.rabbitmq.request.TransportRevisionIntRequest;
import resto.rabbitmq.request.TransportRevisionLongRequest;
import resto.transport.exchange.RmsMessage;

/**
 * Holds no state; each process call looks up the services and configuration it needs afresh.
 */
public class TransportRequestDispatcher {
    private static final Logger log = LoggerFactory.getLogger(TransportRequestDispatcher.class);

    /**
     * Returns null when the type only saves data, when the type has no case, or when handling
     * throws. A service may also return null itself, as the terminal status service does when no
     * group has a main terminal.
     */
    @Nullable
    public RmsMessage process(@NotNull TransportRequest request) {
        // The try covers the casts as well as the service calls, so a request whose class does not
        // match its type fails with ClassCastException and ends as a logged null instead of
        // propagating.
        try {
            // The request type decides which subclass the request is cast to: most update types
            // carry an int revision, streets carry a long revision, and terminal status carries
            // none.
            switch (request.getType()) {
                // Входящие сообщения
                case SAVE_DELIVERY_RESTRICTIONS:
                    // Saves the received restrictions and then breaks to the null return, since
                    // this incoming message gets no reply.
                    RSL.get(DeliveryRestrictionsService.class)
                            .updateDeliveryRestrictions(((TransportDeliveryRestrictionsRequest) request).getDeliveryRestrictions());
                    break;

                // Запросы на отправку обновлений
                case SEND_CAFE_SETUP_UPDATE:
                    // Each case calls getTimestamp and getCrmId itself, so the timestamp is taken
                    // at dispatch, just before the service builds its update.
                    return RSL.get(SimpleEntityService.class)
                            .getCafeSetupUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_CORPORATION_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getCorporationUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_CITIES_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getCitiesUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_DELIVERY_CANCEL_CAUSE_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getDeliveryCancelCauseUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_DELIVERY_CONFIRMATION_SETTINGS_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getDeliveryConfirmationSettingsUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_DELIVERY_RESTICTIONS_UPDATE:
                    // Delivery restrictions are both saved through the incoming case above and
                    // sent through this case, by the same service.
                    return RSL.get(DeliveryRestrictionsService.class)
                            .getDeliveryRestrictionsUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_DELIVERY_SETTINGS_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getDeliverySettingsUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_DISCOUNTS_UPDATE:
                    return RSL.get(DiscountCardTypeService.class)
                            .getDiscountsUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_EMPLOYEES_UPDATE:
                    return RSL.get(EmployeesService.class)
                            .getEmployeesUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_IIKO_CARD_51_SETTINGS_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getIikoCard51SettingsUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_MARKETING_SOURCES_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getMarketingSourceUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_NOMENCLATURE_UPDATE:
                    return RSL.get(NomenclatureService.class)
                            .getNomenclatureUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_ORDER_TYPES_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getOrderTypesUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_PRODUCT_CATEGORIES_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getProductCategoriesUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_PRODUCT_ITEM_CATEGORIES_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getProductItemCategoryUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_PAYMENT_TYPES_UPDATE:
                    return RSL.get(PaymentTypeService.class)
                            .getPaymentTypesUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_REGIONS_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getRegionsUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_REMOVAL_TYPES_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getRemovalTypeUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_RESTAURANT_SECTIONS_UPDATE:
                    return RSL.get(RestaurantSectionService.class)
                            .getRestaurantSectionUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_SECTION_SCHEMA_UPDATE:
                    return RSL.get(RestaurantSectionService.class)
                            .getSectionSchemasUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_STREETS_UPDATE:
                    // The only case cast to TransportRevisionLongRequest; a streets request that
                    // arrives as an int-revision request fails the cast and yields null.
                    return RSL.get(StreetService.class)
                            .getStreetsUpdate(((TransportRevisionLongRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_TABLES_UPDATE:
                    return RSL.get(RestaurantSectionService.class)
                            .getTablesUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_TERMINAL_GROUPS_UPDATE:
                    return RSL.get(SimpleEntityService.class)
                            .getTerminalGroupsUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                case SEND_TERMINAL_STATUS:
                    // Terminal status takes no revision, so the request is not cast here, and the
                    // service replies with all main terminals rather than changes since a
                    // revision.
                    return RSL.get(TerminalStatusService.class)
                            .getTerminalStatusUpdate(getTimestamp(), getCrmId());
                case SEND_TIPS_TYPES_UPDATE:
                    return RSL.get(TipsTypeService.class)
                            .getTipsTypesUpdate(((TransportRevisionIntRequest) request).getRevision(), getTimestamp(), getCrmId());
                // Unhandled types are ignored without a log entry and end in the null return.
                default:
                    break;
            }
        } catch (Exception e) {
            // The exception is logged with its stack trace and swallowed, so the caller cannot
            // tell a failure from a request that has nothing to send.
            log.error("Exception occurred while handling internal request.", e);
        }
        return null;
    }

    /**
     * Read from the handshake configuration on every call rather than cached in a field.
     */
    private String getCrmId() {
        return RSL.get(ConfigStorage.class).getHandshakeConfig().getCrmId();
    }

    /**
     * Milliseconds since the Unix epoch in UTC; for example an instant 2.5 seconds after the epoch
     * gives 2500.
     */
    private long getTimestamp() {
        return Instant.now().toEpochMilli();
    }
}
