/*
 * Parses delivery confirmation settings into a DeliveryConfirmationSettings entity. Scalar
 * children are read from text as their end tags arrive and stored in fields; the
 * forbiddenCategories list is built by a CollectionHandler whose items are ProductCategory GUIDs.
 * createPersistedEntity then creates the entity with the persisted id and copies every field onto
 * it with setters, so a child that never appears leaves its default: false, zero or null.
 */
package resto.xml.sax.impl;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.DeliveryConfirmationAddressComparsionMode;
import resto.server.model.entity.DeliveryConfirmationSettings;
import resto.server.model.entity.ProductCategory;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class DeliveryConfirmationSettingsHandler extends PersistedEntityHandler<DeliveryConfirmationSettings> {

    private boolean isConfirmationEnabled;
    private long confirmAllowedIntervalInMinutes;
    private boolean confirmExternalOrdersAutomatically;
    private long confirmPaidOrdersCountNeeded;
    private DeliveryConfirmationAddressComparsionMode addressComparsionMode;
    private boolean sumLimitation;
    private BigDecimal sumLimit;
    private boolean forbidForCustomerInBlackList;
    private boolean forbidByDishCategory;
    private boolean forbidForCityPhone;
    private List<Guid<ProductCategory>> forbiddenCategories;

    public DeliveryConfirmationSettingsHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {

        if (qName.equals("forbiddenCategories")) {
            // The item factory lambda ignores its class and eid arguments and makes a GuidHandler
            // typed to ProductCategory; the collection's value is read back as a List at the end
            // tag.
            return new CollectionHandler(qName, (t, c, e) -> new GuidHandler<>(t, ProductCategory.class));
        }
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // The base class sees every end tag first; the switch below handles only this class's own
        // tags, and any other tag falls through with no effect here.
        super.handleEndElement(qName, childValue);

        switch (qName) {
            case "isConfirmationEnabled":
                isConfirmationEnabled = getBoolean();
                break;

            case "confirmAllowedIntervalInMinutes":
                confirmAllowedIntervalInMinutes = getLong();
                break;

            case "confirmExternalOrdersAutomatically":
                confirmExternalOrdersAutomatically = getBoolean();
                break;

            case "confirmPaidOrdersCountNeeded":
                confirmPaidOrdersCountNeeded = getLong();
                break;

            case "addressComparsionMode":
                // Enum.valueOf needs the exact constant name, so an unknown or differently cased
                // string throws IllegalArgumentException and stops the parse.
                addressComparsionMode = DeliveryConfirmationAddressComparsionMode.valueOf(getString());
                break;

            case "sumLimitation":
                sumLimitation = getBoolean();
                break;

            case "sumLimit":
                sumLimit = getBigDecimal();
                break;

            case "forbidForCustomerInBlackList":
                forbidForCustomerInBlackList = getBoolean();
                break;

            case "forbidByDishCategory":
                forbidByDishCategory = getBoolean();
                break;

            case "forbidForCityPhone":
                forbidForCityPhone = getBoolean();
                break;

            case "forbiddenCategories":
                // Unchecked cast: element types are not checked here, so a wrong item type would
                // only surface where the list is used.
                forbiddenCategories = (List<Guid<ProductCategory>>) childValue;
                break;
        }
    }

    @Override
    protected DeliveryConfirmationSettings createPersistedEntity(UUID id) {
        // Only copies fields, so it reflects just the child tags that ended before it runs;
        // addressComparsionMode, sumLimit and forbiddenCategories stay null if absent.
        DeliveryConfirmationSettings result = new DeliveryConfirmationSettings(id);
        result.setConfirmationEnabled(isConfirmationEnabled);
        result.setConfirmAllowedIntervalInMinutes(confirmAllowedIntervalInMinutes);
        result.setConfirmExternalOrdersAutomatically(confirmExternalOrdersAutomatically);
        result.setConfirmPaidOrdersCountNeeded(confirmPaidOrdersCountNeeded);
        result.setAddressComparsionMode(addressComparsionMode);
        result.setSumLimitation(sumLimitation);
        result.setSumLimit(sumLimit);
        result.setForbidForCustomerInBlackList(forbidForCustomerInBlackList);
        result.setForbidByDishCategory(forbidByDishCategory);
        result.setForbidForCityPhone(forbidForCityPhone);
        result.setForbiddenCategories(forbiddenCategories);
        return result;
    }
}
