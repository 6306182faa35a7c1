/*
 * Declares the Feign HTTP endpoints of the transport service that this integration calls. They
 * cover an entity change notification, an image link lookup, an image upload, and a set of
 * dictionary, product, employee and geolocation update pushes. Each method maps to one POST path
 * and sends its single argument as the body, serialized by the encoder the Feign builder is given.
 * Headers come from TransportClientRequestInterceptor when that interceptor is registered. The
 * update methods return void, so only the status matters, and failures surface through the
 * configured error decoder.
 */
package resto.transport.api;

import feign.RequestLine;

import resto.transport.api.dto.EntityChangedRequest;
import resto.transport.api.dto.EntityChangedResponse;
import resto.transport.api.dto.ImageUploadRequest;
import resto.transport.api.dto.ImageUploadResponse;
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
import resto.transport.exchange.SectionSchemasUpdate;
import resto.transport.exchange.StreetsUpdate;
import resto.transport.exchange.TablesUpdate;
import resto.transport.exchange.TerminalGroupsUpdate;
import resto.transport.exchange.TerminalStatusUpdate;
import resto.transport.exchange.TipsTypesUpdate;

/**
 * Интерфейс с endpoint методами, которые должны быть реализованы сервисом транспорта
 */
@SuppressWarnings("unused")
public interface TransportClient
{
	/**
	 * Reports entity changes and reads back an EntityChangedResponse; together with the two image
	 * calls, it is one of only three calls here that return a body.
	 */
	@RequestLine("POST /api/rmssync/notifyentitychanged")
	EntityChangedResponse notifyEntityChanged(EntityChangedRequest request);

	/**
	 * Sends a crmId with image ids and gets back a map from id to link; the Java name differs from
	 * the path getUploadedImagesInfo.
	 */
	@RequestLine("POST /api/image/getUploadedImagesInfo")
	ImagesLinksResponse getImagesLinks(ImagesLinksRequest request);

	/**
	 * Uploads one product image and returns the upload result.
	 */
	@RequestLine("POST /api/products/uploadImage")
	ImageUploadResponse uploadImage(ImageUploadRequest request);

	/**
	 * The update pushes from here on share one shape: POST one update object and read no response
	 * body.
	 */
	@RequestLine("POST /api/dictionaries/updateCafeSetup")
	void updateCafeSetup(CafeSetupUpdate request);

	@RequestLine("POST /api/dictionaries/updateCorporation")
	void updateCorporation(CorporationUpdate request);

	@RequestLine("POST /api/dictionaries/updateCities")
	void updateCities(CitiesUpdate request);

	@RequestLine("POST /api/dictionaries/updateCancelCauses")
	void updateCancelCauses(DeliveryCancelCauseUpdate request);

	@RequestLine("POST /api/dictionaries/updateDeliveryConfirmationSettings")
	void updateDeliveryConfirmationSettings(DeliveryConfirmationSettingsUpdate request);

	/**
	 * This path sits under geolocation, unlike the other update calls, which go under
	 * dictionaries, products or employees.
	 */
	@RequestLine("POST /api/geolocation/updateDeliveryRestrictions")
	void updateDeliveryRestrictions(DeliveryRestrictionsUpdate request);

	@RequestLine("POST /api/dictionaries/updateDeliverySettings")
	void updateDeliverySettings(DeliverySettingsUpdate request);

	/**
	 * The method and path speak of discount card types, while the body type is DiscountsUpdate.
	 */
	@RequestLine("POST /api/dictionaries/updateDiscountCardTypes")
	void updateDiscountCardTypes(DiscountsUpdate request);

	/**
	 * Posts to updateEmployee, in the singular, though the body is EmployeesUpdate.
	 */
	@RequestLine("POST /api/employees/updateEmployee")
	void updateEmployee(EmployeesUpdate request);

	@RequestLine("POST /api/dictionaries/updateIikoCard51Settings")
	void updateIikoCard51Settings(IikoCard51SettingsUpdate request);

	@RequestLine("POST /api/dictionaries/updateMarketingSources")
	void updateMarketingSources(MarketingSourceUpdate request);

	/**
	 * Nomenclature, product categories and product item categories all post under /api/products.
	 */
	@RequestLine("POST /api/products/updateNomenclature")
	void updateNomenclature(NomenclatureUpdate request);

	@RequestLine("POST /api/dictionaries/updateOrderTypes")
	void updateOrderTypes(OrderTypesUpdate request);

	@RequestLine("POST /api/dictionaries/updatePaymentTypes")
	void updatePaymentTypes(PaymentTypesUpdate request);

	@RequestLine("POST /api/products/updateProductCategories")
	void updateProductCategories(ProductCategoriesUpdate request);

	@RequestLine("POST /api/products/updateProductItemCategories")
	void updateProductItemCategories(ProductItemCategoryUpdate request);

	@RequestLine("POST /api/dictionaries/updateRegions")
	void updateRegions(RegionsUpdate request);

	@RequestLine("POST /api/dictionaries/updateRemovalTypes")
	void updateRemovalTypes(RemovalTypeUpdate request);

	@RequestLine("POST /api/dictionaries/updateRestaurantSections")
	void updateRestaurantSections(RestaurantSectionUpdate request);

	@RequestLine("POST /api/dictionaries/updateSectionSchemas")
	void updateSectionSchemas(SectionSchemasUpdate request);

	@RequestLine("POST /api/dictionaries/updateStreets")
	void updateStreets(StreetsUpdate request);

	@RequestLine("POST /api/dictionaries/updateTables")
	void updateTables(TablesUpdate request);

	@RequestLine("POST /api/dictionaries/updateTerminalGroups")
	void updateTerminalGroups(TerminalGroupsUpdate request);

	/**
	 * The path ends in updateTerminalsStatus while the method is named updateTerminalStatus; only
	 * the path string is sent.
	 */
	@RequestLine("POST /api/dictionaries/updateTerminalsStatus")
	void updateTerminalStatus(TerminalStatusUpdate request);

	@RequestLine("POST /api/dictionaries/updateTipsTypes")
	void updateTipsTypes(TipsTypesUpdate request);
}
