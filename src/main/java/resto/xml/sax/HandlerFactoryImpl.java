/*
 * Chooses and constructs a SAX handler for an XML element from the value of its cls attribute.
 * createEntityHandler covers entity classes and gives each handler both the tag name and the
 * entity id, while createHandler covers a second set of classes whose handlers take only the tag
 * name. Both take (qName, cls, eid), the same arguments a HandlerFactory receives, and
 * createEntityHandler is passed as a method reference to CollectionHandler to pick the handler for
 * each collection item. Each call builds a new handler, and an unknown cls yields null rather than
 * an exception.
 */
package resto.xml.sax;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

import resto.server.model.core.PersistedEntity;
import resto.xml.sax.impl.AgentHandler;
import resto.xml.sax.impl.AutoAssignDeliveryTerminalSettingsHandler;
import resto.xml.sax.impl.CafeSetupHandler;
import resto.xml.sax.impl.CashPaymentTypeHandler;
import resto.xml.sax.impl.CentralOfficeHandler;
import resto.xml.sax.impl.CentralStoreHandler;
import resto.xml.sax.impl.CityHandler;
import resto.xml.sax.impl.ConfigurablePaymentTypeHandler;
import resto.xml.sax.impl.CorporationHandler;
import resto.xml.sax.impl.CreditPaymentTypeHandler;
import resto.xml.sax.impl.DeliveryCancelCauseHandler;
import resto.xml.sax.impl.DeliveryConfirmationSettingsHandler;
import resto.xml.sax.impl.DeliveryRestrictionsHandler;
import resto.xml.sax.impl.DeliverySettingsHandler;
import resto.xml.sax.impl.DepartmentHandler;
import resto.xml.sax.impl.DiscountCardTypeHandler;
import resto.xml.sax.impl.ExternalApiPaymentTypeHandler;
import resto.xml.sax.impl.ExternalHierarchyGroupHandler;
import resto.xml.sax.impl.ExternalHierarchyHandler;
import resto.xml.sax.impl.ExternalHierarchyProductHandler;
import resto.xml.sax.impl.GroupHandler;
import resto.xml.sax.impl.IikoCard51PaymentTypeHandler;
import resto.xml.sax.impl.IikoCard51SettingsHandler;
import resto.xml.sax.impl.JurPersonHandler;
import resto.xml.sax.impl.ManufactureHandler;
import resto.xml.sax.impl.MarketingSourceHandler;
import resto.xml.sax.impl.MeasureUnitHandler;
import resto.xml.sax.impl.ModifierSchemaHandler;
import resto.xml.sax.impl.NonCashPaymentTypeHandler;
import resto.xml.sax.impl.OrderTypeHandler;
import resto.xml.sax.impl.OrgDevelopmentHandler;
import resto.xml.sax.impl.PersistedEntityHandler;
import resto.xml.sax.impl.ProductCategoryHandler;
import resto.xml.sax.impl.ProductGroupHandler;
import resto.xml.sax.impl.ProductHandler;
import resto.xml.sax.impl.ProductItemCategoryHandler;
import resto.xml.sax.impl.ProductScaleHandler;
import resto.xml.sax.impl.ProductSizeHandler;
import resto.xml.sax.impl.RegionHandler;
import resto.xml.sax.impl.RemovalTypeHandler;
import resto.xml.sax.impl.RestaurantSectionHandler;
import resto.xml.sax.impl.RestaurantSectionImageHandler;
import resto.xml.sax.impl.RestaurantSectionItemHandler;
import resto.xml.sax.impl.RestaurantSectionMarkHandler;
import resto.xml.sax.impl.RestaurantSectionSchemaHandler;
import resto.xml.sax.impl.RestaurantSectionTableHandler;
import resto.xml.sax.impl.RoleHandler;
import resto.xml.sax.impl.SalePointHandler;
import resto.xml.sax.impl.TableHandler;
import resto.xml.sax.impl.TerminalHandler;
import resto.xml.sax.impl.TipsTypeHandler;
import resto.xml.sax.impl.UserHandler;
import resto.xml.sax.impl.VoucherPaymentTypeHandler;
import resto.xml.sax.impl.WriteoffPaymentTypeHandler;

/**
 * No instance state: the only field is the static logger, and both factories are static methods.
 */
public class HandlerFactoryImpl {

  /**
   * Records each cls that has no handler, at debug level in createEntityHandler and at warn level
   * in createHandler, which also warns about a null cls.
   */
  private static final Logger log = LoggerFactory
      .getLogger(HandlerFactoryImpl.class);

  /**
   * Returns a new entity handler built from the element tag and eid, chosen by matching cls
   * against 47 class names; for example cls "City" with eid "42" gives new CityHandler(qName,
   * "42"). cls must not be null, since switching on a null String throws NullPointerException
   * before any case is tried. The declared SAXException can only come from a handler constructor,
   * because the switch itself throws none.
   */
  @Nullable
  public static PersistedEntityHandler<? extends PersistedEntity> createEntityHandler(@NotNull String qName,
                                                                                      @NotNull String cls,
                                                                                      @NotNull String eid) throws
                                                                                                           SAXException {
    switch (cls) {
      case "Agent": return new AgentHandler(qName,eid);
      case "AutoAssignDeliveryTerminalSettings": return new AutoAssignDeliveryTerminalSettingsHandler(qName,eid);
      case "CafeSetup": return new CafeSetupHandler(qName,eid);
      case "CashPaymentType": return new CashPaymentTypeHandler(qName,eid);
      case "CentralOffice": return new CentralOfficeHandler(qName,eid);
      case "CentralStore": return new CentralStoreHandler(qName,eid);
      case "City": return new CityHandler(qName,eid);
      case "ConfigurablePaymentType": return new ConfigurablePaymentTypeHandler(qName,eid);
      case "Corporation": return new CorporationHandler(qName,eid);
      case "CreditPaymentType": return new CreditPaymentTypeHandler(qName,eid);
      case "DeliveryCancelCause": return new DeliveryCancelCauseHandler(qName,eid);
      case "DeliveryConfirmationSettings": return new DeliveryConfirmationSettingsHandler(qName,eid);
      case "DeliveryRestrictions": return new DeliveryRestrictionsHandler(qName,eid);
      case "DeliverySettings": return new DeliverySettingsHandler(qName,eid);
      case "Department": return new DepartmentHandler(qName,eid);
      case "DiscountCardType": return new DiscountCardTypeHandler(qName,eid);
      case "ExternalApiPaymentType": return new ExternalApiPaymentTypeHandler(qName,eid);
      case "ExternalHierarchy": return new ExternalHierarchyHandler(qName,eid);
      case "Group": return new GroupHandler(qName,eid);
      case "IikoCard51PaymentType": return new IikoCard51PaymentTypeHandler(qName,eid);
      case "IikoCard51Settings": return new IikoCard51SettingsHandler(qName,eid);
      case "JurPerson": return new JurPersonHandler(qName,eid);
      case "Manufacture": return new ManufactureHandler(qName,eid);
      case "MarketingSource": return new MarketingSourceHandler(qName,eid);
      case "MeasureUnit": return new MeasureUnitHandler(qName,eid);
      case "ModifierSchema": return new ModifierSchemaHandler(qName,eid);
      case "NonCashPaymentType": return new NonCashPaymentTypeHandler(qName,eid);
      case "OrderType": return new OrderTypeHandler(qName,eid);
      case "OrgDevelopment": return new OrgDevelopmentHandler(qName,eid);
      case "Product": return new ProductHandler(qName,eid);
      case "ProductCategory": return new ProductCategoryHandler(qName,eid);
      case "ProductGroup": return new ProductGroupHandler(qName,eid);
      case "ProductItemCategory": return new ProductItemCategoryHandler(qName,eid);
      case "ProductScale": return new ProductScaleHandler(qName,eid);
      case "ProductSize": return new ProductSizeHandler(qName,eid);
      case "Region": return new RegionHandler(qName,eid);
      case "RemovalType": return new RemovalTypeHandler(qName,eid);
      case "RestaurantSection": return new RestaurantSectionHandler(qName,eid);
      case "RestaurantSectionSchema": return new RestaurantSectionSchemaHandler(qName,eid);
      case "Role": return new RoleHandler(qName,eid);
      case "SalePoint": return new SalePointHandler(qName,eid);
      case "Table": return new TableHandler(qName,eid);
      case "Terminal": return new TerminalHandler(qName,eid);
      case "TipsType": return new TipsTypeHandler(qName,eid);
      case "User": return new UserHandler(qName,eid);
      case "VoucherPaymentType": return new VoucherPaymentTypeHandler(qName,eid);
      case "WriteoffPaymentType": return new WriteoffPaymentTypeHandler(qName,eid);
      // An unrecognised cls, including one from createHandler's set such as
      // "RestaurantSectionItem", returns null, so the caller gets no handler for that element and
      // only a debug message is logged.
      default:{
        log.debug("No handler for cls {}.", cls);
        return null;
      }
    }
  }

  /**
   * Builds handlers for six classes whose constructors take only the tag name; eid is accepted so
   * the signature matches the entity factory, but it is never used. Unlike createEntityHandler,
   * this method tolerates a null cls. An entity class such as "City" is not matched here and
   * returns null with a warning.
   */
  @Nullable
  public static Handler createHandler(@NotNull String qName, @Nullable String cls, @Nullable String eid) throws
                                                                                                          SAXException {
    // This check must stay before the switch, because a String switch on null throws
    // NullPointerException instead of reaching default.
    if (cls == null) {
      log.warn("Cls is null for tag {}.", qName);
      return null;
    }

    // Matching uses String.equals, so "restaurantSectionItem" or a value with surrounding spaces
    // falls through to default.
    switch (cls) {
      case "ExternalHierarchyGroup": return new ExternalHierarchyGroupHandler(qName);
      case "ExternalHierarchyProduct": return new ExternalHierarchyProductHandler(qName);
      case "RestaurantSectionImage": return new RestaurantSectionImageHandler(qName);
      case "RestaurantSectionItem": return new RestaurantSectionItemHandler(qName);
      case "RestaurantSectionMark": return new RestaurantSectionMarkHandler(qName);
      case "RestaurantSectionTable": return new RestaurantSectionTableHandler(qName);
      // Unknown classes are reported at warn level, higher than the entity factory's debug
      // message, and yield null.
      default:{
        log.warn("No handler for cls {}.", cls);
        return null;
      }
    }
  }
}
