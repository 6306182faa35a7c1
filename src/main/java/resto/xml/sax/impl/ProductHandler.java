/*
 * Builds a Product from XML on top of ProductTreeEntityHandler. createChildHandler gives reference
 * children GuidHandlers typed to their entity, gathers disabledProductSizes into a set and sends a
 * fixed list of other children to EmptyHandler. handleEndElement stores each known value in a
 * field as its element ends. createProductTreeEntity then passes type and code to the constructor
 * and copies every other field in. A child that never appears leaves its field null, or false for
 * the flags.
 */
package resto.xml.sax.impl;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.MeasureUnit;
import resto.server.model.entity.Product;
import resto.server.model.entity.ProductItemCategory;
import resto.server.model.entity.ProductScale;
import resto.server.model.entity.ProductSize;
import resto.server.model.entity.ProductType;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class ProductHandler extends ProductTreeEntityHandler<Product>
{
    private ProductType type;
    private String fullName;
    private BigDecimal carbohydrateAmount;
    private BigDecimal fatAmount;
    private BigDecimal fiberAmount;
    private BigDecimal energyAmount;
    private BigDecimal unitWeight;
    private Guid<MeasureUnit> mainUnit;
    private boolean chequePrintable;
    private BigDecimal defaultSalePrice;
    private boolean defaultIncludedInMenu;
    private Guid<ProductScale> productScale;
    private Set<Guid<ProductSize>> disabledProductSizes;
    private String fullNameEnglish;
    private boolean useBalanceForSell;
    private boolean canSetOpenPrice;
    private Guid<ProductItemCategory> itemCategory;

    public ProductHandler(@NotNull String tag, @NotNull String eid) throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException
    {
        switch (qName)
        {
            case "mainUnit":
                return new GuidHandler<>(qName, MeasureUnit.class);
            case "productScale":
                return new GuidHandler<>(qName, ProductScale.class);
            case "disabledProductSizes":
                // Each item becomes a ProductSize GUID, collected into a new HashSet for this
                // element.
                return new CollectionHandler(qName, new HashSet<>(), (t, c, e) -> new GuidHandler<>(t, ProductSize.class));
            case "itemCategory":
                return new GuidHandler<>(qName, ProductItemCategory.class);
            // These fourteen child names are consumed by EmptyHandler; none has a case in
            // handleEndElement, so they set no field and nothing from them reaches the Product.
            case "additionalUnits":
            case "allergenGroups":
            case "barcodes":
            case "containers":
            case "customCategories":
            case "disabledFields":
            case "excludedSections":
            case "images":
            case "markupSettings":
            case "minimalStoreBalanceLevels":
            case "maximumStoreBalanceLevels":
            case "producers":
            case "productSizeFactors":
            case "rateSchedule":
                return new EmptyHandler(qName);
            default:
                // Any other child name falls back to the parent's handler choice.
                return super.createChildHandler(qName, cls, eid);
        }
    }
    
    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue)
    {
        // The parent's handleEndElement is called first for every tag; this switch then handles
        // only the product-specific names, and tags it does not list are left to the parent.
        super.handleEndElement(qName, childValue);
        switch (qName)
        {
            case "type":
                // ProductType.valueOf needs the exact constant name, so other text throws
                // IllegalArgumentException.
                type = ProductType.valueOf(getString());
                break;
            case "fullName":
                fullName = getString();
                break;
            case "carbohydrateAmount":
                // The nutrient amounts, unitWeight and defaultSalePrice all come from the element
                // text through getBigDecimal.
                carbohydrateAmount = getBigDecimal();
                break;
            case "fatAmount":
                fatAmount = getBigDecimal();
                break;
            case "fiberAmount":
                fiberAmount = getBigDecimal();
                break;
            case "energyAmount":
                energyAmount = getBigDecimal();
                break;
            case "unitWeight":
                unitWeight = getBigDecimal();
                break;
            case "mainUnit":
                // Reference fields take childValue, which for these tags is the Guid or Set
                // produced by the handler chosen in createChildHandler.
                mainUnit = (Guid<MeasureUnit>)childValue;
                break;
            case "chequePrintable":
                chequePrintable = getBoolean();
                break;
            case "defaultSalePrice":
                defaultSalePrice = getBigDecimal();
                break;
            case "defaultIncludedInMenu":
                defaultIncludedInMenu = getBoolean();
                break;
            case "productScale":
                productScale = (Guid<ProductScale>)childValue;
                break;
            case "disabledProductSizes":
                disabledProductSizes = (Set<Guid<ProductSize>>)childValue;
                break;
            case "fullNameEnglish":
                fullNameEnglish = getString();
                break;
            case "useBalanceForSell":
                useBalanceForSell = getBoolean();
                break;
            case "canSetOpenPrice":
                canSetOpenPrice = getBoolean();
                break;
            case "itemCategory":
                itemCategory = (Guid<ProductItemCategory>)childValue;
                break;
        }
    }
    
    @Override
    protected Product createProductTreeEntity(UUID id, LocalizableValue name, String code)
    {
        // type comes from the type element and code from the parent; if no type element ended
        // before this call, null is passed.
        Product result = new Product(id, name, type, code);
        // No value is checked or derived in this method; each stored field is passed to its setter
        // as read.
        result.setFullName(fullName);
        result.setCarbohydrateAmount(carbohydrateAmount); 
        result.setFatAmount(fatAmount);
        result.setFiberAmount(fiberAmount);
        result.setEnergyAmount(energyAmount);
        result.setUnitWeight(unitWeight);
        result.setMainUnit(mainUnit);
        result.setChequePrintable(chequePrintable);
        result.setDefaultSalePrice(defaultSalePrice);
        result.setDefaultIncludedInMenu(defaultIncludedInMenu);
        result.setProductScale(productScale);
        result.setDisabledProductSizes(disabledProductSizes);
        result.setFullNameEnglish(fullNameEnglish);
        result.setUseBalanceForSell(useBalanceForSell);
        result.setCanSetOpenPrice(canSetOpenPrice);
        result.setItemCategory(itemCategory);
        return result;
    }
}
