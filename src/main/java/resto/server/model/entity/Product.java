/*
 * Product in the product tree, adding a product type, nutrition amounts, unit weight, main measure
 * unit, sale defaults and size settings to the name and code passed up to ProductTreeEntity. The
 * constructor stores the type and gives unitWeight a default of one and defaultSalePrice a default
 * of zero, so both amounts hold values from the start. Every other field is null or false until
 * its setter runs. Setters for type, unitWeight and defaultSalePrice throw NullPointerException on
 * null; the rest accept any value.
 */
package resto.server.model.entity;

import java.math.BigDecimal;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;

public class Product extends ProductTreeEntity<Product> {

    @NotNull
    private ProductType type;

    @Nullable
    private String fullName;

    /**
     * The four nutrition amounts are optional, and the constructor sets none of them, so each
     * stays null until given.
     */
    @Nullable
    private BigDecimal carbohydrateAmount;

    @Nullable
    private BigDecimal fatAmount;

    @Nullable
    private BigDecimal fiberAmount;

    @Nullable
    private BigDecimal energyAmount;

    /**
     * Defaults to BigDecimal.ONE, so a product created and never updated reports a unit weight of
     * 1.
     */
    @NotNull
    private BigDecimal unitWeight;

    @Nullable
    private Guid<MeasureUnit> mainUnit;

    private boolean chequePrintable;

    /**
     * Defaults to BigDecimal.ZERO, so a new product reports a sale price of 0 rather than null.
     */
    @NotNull
    private BigDecimal defaultSalePrice;

    private boolean defaultIncludedInMenu;

    @Nullable
    private Guid<ProductScale> productScale;

    /**
     * Null and an empty set are different stored values here.
     */
    @Nullable
    private Set<Guid<ProductSize>> disabledProductSizes;

    @Nullable
    private String fullNameEnglish;

    private boolean useBalanceForSell;

    private boolean canSetOpenPrice;

    @Nullable
    private Guid<ProductItemCategory> itemCategory;

    /**
     * The code goes to ProductTreeEntity together with a Guid typed to Product built from id.
     */
    public Product(@NotNull UUID id, @NotNull LocalizableValue name, @NotNull ProductType type, @NotNull String code) {
        super(Guid.of(id, Product.class), name, code);
        this.type = type;
        unitWeight = BigDecimal.ONE;
        defaultSalePrice = BigDecimal.ZERO;
    }

    @NotNull
    public ProductType getType() {
        return type;
    }

    @Nullable
    public String getFullName() {
        return fullName;
    }

    @Nullable
    public BigDecimal getCarbohydrateAmount() {
        return carbohydrateAmount;
    }

    @Nullable
    public BigDecimal getFatAmount() {
        return fatAmount;
    }

    @Nullable
    public BigDecimal getFiberAmount() {
        return fiberAmount;
    }

    @Nullable
    public BigDecimal getEnergyAmount() {
        return energyAmount;
    }

    @NotNull
    public BigDecimal getUnitWeight() {
        return unitWeight;
    }

    @Nullable
    public Guid<MeasureUnit> getMainUnit() {
        return mainUnit;
    }

    public boolean isChequePrintable() {
        return chequePrintable;
    }

    @NotNull
    public BigDecimal getDefaultSalePrice() {
        return defaultSalePrice;
    }

    public boolean isDefaultIncludedInMenu() {
        return defaultIncludedInMenu;
    }

    @Nullable
    public Guid<ProductScale> getProductScale() {
        return productScale;
    }

    @Nullable
    public Set<Guid<ProductSize>> getDisabledProductSizes() {
        return disabledProductSizes;
    }

    @Nullable
    public String getFullNameEnglish() {
        return fullNameEnglish;
    }

    public boolean isUseBalanceForSell() {
        return useBalanceForSell;
    }

    public boolean isCanSetOpenPrice() {
        return canSetOpenPrice;
    }

    @Nullable
    public Guid<ProductItemCategory> getItemCategory() {
        return itemCategory;
    }

    public void setType(@NotNull ProductType type) {
        if (type == null) {
            throw new NullPointerException("type is marked non-null but is null");
        }
        this.type = type;
    }

    public void setFullName(@Nullable String fullName) {
        this.fullName = fullName;
    }

    public void setCarbohydrateAmount(@Nullable BigDecimal carbohydrateAmount) {
        this.carbohydrateAmount = carbohydrateAmount;
    }

    public void setFatAmount(@Nullable BigDecimal fatAmount) {
        this.fatAmount = fatAmount;
    }

    public void setFiberAmount(@Nullable BigDecimal fiberAmount) {
        this.fiberAmount = fiberAmount;
    }

    public void setEnergyAmount(@Nullable BigDecimal energyAmount) {
        this.energyAmount = energyAmount;
    }

    /**
     * Only null is rejected; zero or negative weights are stored as given.
     */
    public void setUnitWeight(@NotNull BigDecimal unitWeight) {
        if (unitWeight == null) {
            throw new NullPointerException("unitWeight is marked non-null but is null");
        }
        this.unitWeight = unitWeight;
    }

    public void setMainUnit(@Nullable Guid<MeasureUnit> mainUnit) {
        this.mainUnit = mainUnit;
    }

    public void setChequePrintable(boolean chequePrintable) {
        this.chequePrintable = chequePrintable;
    }

    /**
     * As with setUnitWeight, only null is rejected, and the amount is stored with the sign and
     * scale passed in.
     */
    public void setDefaultSalePrice(@NotNull BigDecimal defaultSalePrice) {
        if (defaultSalePrice == null) {
            throw new NullPointerException("defaultSalePrice is marked non-null but is null");
        }
        this.defaultSalePrice = defaultSalePrice;
    }

    public void setDefaultIncludedInMenu(boolean defaultIncludedInMenu) {
        this.defaultIncludedInMenu = defaultIncludedInMenu;
    }

    public void setProductScale(@Nullable Guid<ProductScale> productScale) {
        this.productScale = productScale;
    }

    /**
     * Keeps the given set itself, so later changes by the caller show through
     * getDisabledProductSizes.
     */
    public void setDisabledProductSizes(@Nullable Set<Guid<ProductSize>> disabledProductSizes) {
        this.disabledProductSizes = disabledProductSizes;
    }

    public void setFullNameEnglish(@Nullable String fullNameEnglish) {
        this.fullNameEnglish = fullNameEnglish;
    }

    public void setUseBalanceForSell(boolean useBalanceForSell) {
        this.useBalanceForSell = useBalanceForSell;
    }

    public void setCanSetOpenPrice(boolean canSetOpenPrice) {
        this.canSetOpenPrice = canSetOpenPrice;
    }

    public void setItemCategory(@Nullable Guid<ProductItemCategory> itemCategory) {
        this.itemCategory = itemCategory;
    }
}
