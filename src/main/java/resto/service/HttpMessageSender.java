/*
 * Sends an outgoing RMS message to the transport service over HTTP, picking the TransportClient
 * method that matches the message's type. The type enum chooses the branch, and the message is
 * then cast to the matching update class, so a message whose type disagrees with its runtime class
 * fails with a ClassCastException. A type with no branch is logged as a warning and not sent, and
 * the caller gets no exception.
 */
package resto.service;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.tracing.TraceUtils;
import resto.transport.api.TransportClient;
import resto.transport.exchange.CafeSetupUpdate;
import resto.transport.exchange.CitiesUpdate;
import resto.transport.exchange.CorporationUpdate;
import resto.transport.exchange.DeliveryCancelCauseUpdate;
import resto.transport.exchange.DeliveryConfirmationSettingsUpdate;
import resto.transport.exchange.DeliveryRestrictionsUpdate;
import resto.transport.exchange.DeliverySettingsUpdate;
import resto.transport.exchange.DiscountsUpdate;
import resto.transport.exchange.EmployeesUpdate;
import resto.transport.exchange.IikoCard51SettingsUpdate;
import resto.transport.exchange.MarketingSourceUpdate;
import resto.transport.exchange.NomenclatureUpdate;
import resto.transport.exchange.OrderTypesUpdate;
import resto.transport.exchange.PaymentTypesUpdate;
import resto.transport.exchange.ProductCategoriesUpdate;
import resto.transport.exchange.ProductItemCategoryUpdate;
import resto.transport.exchange.RegionsUpdate;
import resto.transport.exchange.RemovalTypeUpdate;
import resto.transport.exchange.RestaurantSectionUpdate;
import resto.transport.exchange.RmsMessage;
import resto.transport.exchange.RmsMessageType;
import resto.transport.exchange.SectionSchemasUpdate;
import resto.transport.exchange.StreetsUpdate;
import resto.transport.exchange.TablesUpdate;
import resto.transport.exchange.TerminalGroupsUpdate;
import resto.transport.exchange.TerminalStatusUpdate;
import resto.transport.exchange.TipsTypesUpdate;

public class HttpMessageSender {

	private static final Logger log = LoggerFactory.getLogger(HttpMessageSender.class);

	/**
	 * One client serves every call; it is set once in the constructor.
	 */
	private final TransportClient transportClient;

	/**
	 * Makes exactly one client call per message; the branch is chosen from getType alone.
	 */
	public void send(@NotNull RmsMessage message) {
		RmsMessageType requestType = message.getType();
		// This line dereferences TraceUtils.get(), so a correlation id must already be set on the
		// calling thread.
		log.info("Sending '{}' {} correlationId={}", requestType.getRoute(), message, TraceUtils.get().getId());
		switch (requestType) {
			// Each case pairs one message type with one client method; a new RmsMessageType needs
			// its own case here, or it falls through to the warning.
			case UPDATE_CAFE_SETUP:
				transportClient.updateCafeSetup((CafeSetupUpdate) message);
				break;
			case UPDATE_CORPORATION:
				transportClient.updateCorporation((CorporationUpdate) message);
				break;
			case UPDATE_CITIES:
				transportClient.updateCities((CitiesUpdate) message);
				break;
			case UPDATE_DELIVERY_CANCEL_CAUSE:
				// The pairing is made by this switch, so the client method's name does not have to
				// match the enum constant.
				transportClient.updateCancelCauses((DeliveryCancelCauseUpdate) message);
				break;
			case UPDATE_DELIVERY_CONFIRMATION_SETTINGS:
				transportClient.updateDeliveryConfirmationSettings((DeliveryConfirmationSettingsUpdate) message);
				break;
			case UPDATE_DELIVERY_RESTRICTIONS:
				transportClient.updateDeliveryRestrictions((DeliveryRestrictionsUpdate) message);
				break;
			case UPDATE_DELIVERY_SETTINGS:
				transportClient.updateDeliverySettings((DeliverySettingsUpdate) message);
				break;
			case UPDATE_DISCOUNT_CARD_TYPES:
				// The same applies here: discount card types are sent with DiscountsUpdate through
				// updateDiscountCardTypes.
				transportClient.updateDiscountCardTypes((DiscountsUpdate) message);
				break;
			case UPDATE_EMPLOYEE:
				transportClient.updateEmployee((EmployeesUpdate) message);
				break;
			case UPDATE_IIKO_CARD_51_SETTINGS:
				transportClient.updateIikoCard51Settings((IikoCard51SettingsUpdate) message);
				break;
			case UPDATE_MARKETING_SOURCE:
				transportClient.updateMarketingSources((MarketingSourceUpdate) message);
				break;
			case UPDATE_NOMENCLATURES:
				transportClient.updateNomenclature((NomenclatureUpdate) message);
				break;
			case UPDATE_ORDER_TYPES:
				transportClient.updateOrderTypes((OrderTypesUpdate) message);
				break;
			case UPDATE_PAYMENT_TYPES:
				transportClient.updatePaymentTypes((PaymentTypesUpdate) message);
				break;
			case UPDATE_PRODUCT_CATEGORIES:
				transportClient.updateProductCategories((ProductCategoriesUpdate) message);
				break;
			case UPDATE_PRODUCT_ITEM_CATEGORIES:
				transportClient.updateProductItemCategories((ProductItemCategoryUpdate) message);
				break;
			case UPDATE_REGIONS:
				transportClient.updateRegions((RegionsUpdate) message);
				break;
			case UPDATE_REMOVAL_TYPES:
				transportClient.updateRemovalTypes((RemovalTypeUpdate) message);
				break;
			case UPDATE_RESTAURANT_SECTIONS:
				transportClient.updateRestaurantSections((RestaurantSectionUpdate) message);
				break;
			case UPDATE_SECTION_SCHEMAS:
				transportClient.updateSectionSchemas((SectionSchemasUpdate) message);
				break;
			case UPDATE_STREETS:
				transportClient.updateStreets((StreetsUpdate) message);
				break;
			case UPDATE_TABLES:
				transportClient.updateTables((TablesUpdate) message);
				break;
			case UPDATE_TERMINAL_GROUPS:
				transportClient.updateTerminalGroups((TerminalGroupsUpdate) message);
				break;
			case UPDATE_TERMINAL_STATUS:
				transportClient.updateTerminalStatus((TerminalStatusUpdate) message);
				break;
			case UPDATE_TIPS_TYPES:
				transportClient.updateTipsTypes((TipsTypesUpdate) message);
				break;
			// An unmapped type is only logged and then dropped.
			default:
				log.warn("No http method for {}", requestType.getRoute());
		}
	}

	/**
	 * No null check is made, so a null client fails on the first mapped send.
	 */
	public HttpMessageSender(TransportClient transportClient) {
		this.transportClient = transportClient;
	}

}
