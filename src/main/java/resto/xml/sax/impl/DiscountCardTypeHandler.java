/*
 * SAX handler that collects the settings of a DiscountCardType, mostly flags and amounts read from
 * element text. It builds the entity once LocalizableEntityHandler supplies the id and localized
 * name. Three tags get sub-handlers: comment becomes a LocalizableValue, categoryToPercent becomes
 * a map from product category Guid to BigDecimal, and departments becomes a HashSet of department
 * Guids. handleEndElement first hands every tag to the superclass and then stores its own value.
 * createLocalizableEntity copies all the values onto the new object, so any field never seen keeps
 * false or null.
 */
package resto.xml.sax.impl;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Department;
import resto.server.model.entity.DiscountCardMode;
import resto.server.model.entity.DiscountCardType;
import resto.server.model.entity.ProductCategory;
import resto.xml.sax.BigDecimalHandler;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.MapHandler;

/**
 * Парсер для {@link DiscountCardType}.
 */
public class DiscountCardTypeHandler extends LocalizableEntityHandler<DiscountCardType> {

    private boolean activated;
    private boolean applyOnlyInPeriod;
    /**
     * percent, minOrderSum and sum stay null unless their element appears, and are then passed to
     * the entity as null.
     */
    private BigDecimal percent;
    private boolean categorisedDiscount;
    private LocalizableValue comment;
    private boolean canBeAppliedSelectively;
    private BigDecimal minOrderSum;
    private DiscountCardMode mode;
    private BigDecimal sum;
    private boolean canApplyByCardNumber;
    private boolean manual;
    private boolean card;
    private boolean automatic;
    private Map<Guid<ProductCategory>, BigDecimal> categoryToPercent;
    private Set<Guid<Department>> departments;
    private boolean applyBeforeExcludedVat;

    public DiscountCardTypeHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "comment":
                return new LocalizableValueHandler(qName);
            case "categoryToPercent":
                // The key factory ignores class and id and parses each key as a ProductCategory
                // Guid, while BigDecimalHandler::new builds each value.
                return new MapHandler(qName, (t, c, e) -> new GuidHandler<>(t, ProductCategory.class), BigDecimalHandler::new);
            case "departments":
                // Supplying a HashSet makes the result a Set, as the departments cast in
                // handleEndElement expects, and equal Guids are stored once.
                return new CollectionHandler<>(qName, new HashSet<>(), (t, c, e) -> new GuidHandler<>(t, Department.class));
            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // Runs before the switch so the superclass collects its own values before this handler's.
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "activated":
                activated = getBoolean();
                break;
            case "applyOnlyInPeriod":
                applyOnlyInPeriod = getBoolean();
                break;
            case "percent":
                percent = getBigDecimal();
                break;
            case "categorisedDiscount":
                categorisedDiscount = getBoolean();
                break;
            case "comment":
                comment = (LocalizableValue) childValue;
                break;
            case "canBeAppliedSelectively":
                canBeAppliedSelectively = getBoolean();
                break;
            case "minOrderSum":
                minOrderSum = getBigDecimal();
                break;
            case "mode":
                // valueOf matches the text exactly against the DiscountCardMode constant names.
                // Unknown or differently cased text throws IllegalArgumentException, and a null
                // string throws NullPointerException.
                mode = DiscountCardMode.valueOf(getString());
                break;
            case "sum":
                sum = getBigDecimal();
                break;
            case "canApplyByCardNumber":
                canApplyByCardNumber = getBoolean();
                break;
            case "manual":
                manual = getBoolean();
                break;
            case "card":
                card = getBoolean();
                break;
            case "automatic":
                automatic = getBoolean();
                break;
            case "categoryToPercent":
                // Unchecked cast of the MapHandler result, whose keys and values are those
                // produced by the two factories in createChildHandler.
                categoryToPercent = (Map<Guid<ProductCategory>, BigDecimal>) childValue;
                break;
            case "departments":
                departments = (Set<Guid<Department>>) childValue;
                break;
            case "applyBeforeExcludedVat":
                applyBeforeExcludedVat = getBoolean();
                break;
        }
    }

    @Override
    protected DiscountCardType createLocalizableEntity(UUID id, LocalizableValue name) {
        // No defaults are applied: every field is forwarded as collected, including nulls for an
        // absent amount, comment, mode, map or set.
        DiscountCardType result = new DiscountCardType(id, name);
        result.setActivated(activated);
        result.setApplyOnlyInPeriod(applyOnlyInPeriod);
        result.setPercent(percent);
        result.setCategorisedDiscount(categorisedDiscount);
        result.setComment(comment);
        result.setCanBeAppliedSelectively(canBeAppliedSelectively);
        result.setMinOrderSum(minOrderSum);
        result.setMode(mode);
        result.setSum(sum);
        result.setCanApplyByCardNumber(canApplyByCardNumber);
        result.setManual(manual);
        result.setCard(card);
        result.setAutomatic(automatic);
        result.setCategoryToPercent(categoryToPercent);
        result.setDepartments(departments);
        result.setApplyBeforeExcludedVat(applyBeforeExcludedVat);
        return result;
    }
}
