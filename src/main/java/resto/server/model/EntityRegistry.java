/*
 * Maps simple class names to entity classes so that code holding only a type name as a string can
 * get back the matching Class object. The static initializer fills the map once, when the class is
 * first used, by passing each known entity class to register. After that, getEntityClass is a
 * read-only lookup that either returns the class or throws RmsException. A new entity type is
 * found by name only after a register call for it is added to the static block.
 */
package resto.server.model;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import resto.server.RmsException;
import resto.server.model.core.Entity;
import resto.server.model.entity.Account;
import resto.server.model.entity.AutoAssignDeliveryTerminalSettings;
import resto.server.model.entity.CafeSetup;
import resto.server.model.entity.CashPaymentType;
import resto.server.model.entity.CentralOffice;
import resto.server.model.entity.CentralStore;
import resto.server.model.entity.City;
import resto.server.model.entity.ConfigurablePaymentType;
import resto.server.model.entity.Corporation;
import resto.server.model.entity.CreditPaymentType;
import resto.server.model.entity.DeliveryCancelCause;
import resto.server.model.entity.DeliveryConfirmationSettings;
import resto.server.model.entity.DeliveryRestrictions;
import resto.server.model.entity.DeliverySettings;
import resto.server.model.entity.DeliveryTerminal;
import resto.server.model.entity.Department;
import resto.server.model.entity.DiscountCardType;
import resto.server.model.entity.ExternalApiPaymentType;
import resto.server.model.entity.ExternalHierarchy;
import resto.server.model.entity.Group;
import resto.server.model.entity.IikoCard51PaymentType;
import resto.server.model.entity.IikoCard51Settings;
import resto.server.model.entity.JurPerson;
import resto.server.model.entity.Manufacture;
import resto.server.model.entity.MarketingSource;
import resto.server.model.entity.MeasureUnit;
import resto.server.model.entity.ModifierSchema;
import resto.server.model.entity.NonCashPaymentType;
import resto.server.model.entity.OrderType;
import resto.server.model.entity.OrgDevelopment;
import resto.server.model.entity.PaymentSystem;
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
import resto.server.model.entity.Role;
import resto.server.model.entity.SalePoint;
import resto.server.model.entity.Street;
import resto.server.model.entity.Table;
import resto.server.model.entity.Terminal;
import resto.server.model.entity.TipsType;
import resto.server.model.entity.User;
import resto.server.model.entity.VoucherPaymentType;
import resto.server.model.entity.WriteoffPaymentType;

public class EntityRegistry {
    /**
     * Keyed by Class.getSimpleName(), so lookups must use the bare class name without its package.
     * Only the private register method writes to this map, and only the static initializer calls
     * it.
     */
    private static Map<String, Class<? extends Entity>> registry = new HashMap<>();

    static {
        // Each call adds one entry. If two classes share a simple name, the later call replaces
        // the earlier one in the map.
        register(Account.class);
        register(AutoAssignDeliveryTerminalSettings.class);
        register(CafeSetup.class);
        register(CashPaymentType.class);
        register(CentralOffice.class);
        register(CentralStore.class);
        register(City.class);
        register(ConfigurablePaymentType.class);
        register(Corporation.class);
        register(CreditPaymentType.class);
        register(DeliveryCancelCause.class);
        register(DeliveryConfirmationSettings.class);
        register(DeliveryRestrictions.class);
        register(DeliverySettings.class);
        register(DeliveryTerminal.class);
        register(Department.class);
        register(DiscountCardType.class);
        register(ExternalApiPaymentType.class);
        register(ExternalHierarchy.class);
        register(Group.class);
        register(IikoCard51PaymentType.class);
        register(IikoCard51Settings.class);
        register(JurPerson.class);
        register(Manufacture.class);
        register(MarketingSource.class);
        register(MeasureUnit.class);
        register(ModifierSchema.class);
        register(NonCashPaymentType.class);
        register(OrderType.class);
        register(OrgDevelopment.class);
        register(PaymentSystem.class);
        register(PriceListItem.class);
        register(Product.class);
        register(ProductCategory.class);
        register(ProductGroup.class);
        register(ProductItemCategory.class);
        register(ProductScale.class);
        register(ProductSize.class);
        register(Region.class);
        register(RemovalType.class);
        register(RestaurantSection.class);
        register(RestaurantSectionSchema.class);
        register(Role.class);
        register(SalePoint.class);
        register(Street.class);
        register(Table.class);
        register(Terminal.class);
        register(TipsType.class);
        register(User.class);
        register(VoucherPaymentType.class);
        register(WriteoffPaymentType.class);
    }

    /**
     * Keys the class by its simple name, for example Account.class is stored under "Account". The
     * generic bound means only Entity subclasses compile here.
     */
    private static void register(Class<? extends Entity> clazz) {
        registry.put(clazz.getSimpleName(), clazz);
    }

    /**
     * The lookup is exact and case-sensitive: "Account" returns Account.class, while "account" or
     * "resto.server.model.entity.Account" finds nothing. A null name also finds nothing, because
     * this HashMap never holds a null key. Any miss raises an RmsException that names the
     * requested class.
     */
    @NotNull
    public static Class<? extends Entity> getEntityClass(@NotNull String className) {
        Class<? extends Entity> result = registry.get(className);
        if (result == null) {
            throw new RmsException(String.format("Non registered class %s.", className));
        }
        return result;
    }
}
