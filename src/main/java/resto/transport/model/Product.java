/*
 * Mutable product record built in steps. The constructor fixes the id, setters fill scalar and
 * reference fields one by one, and modifiers accumulate through the two add methods rather than
 * being set as whole lists. Only sizePrices is replaced wholesale, and it stays null until
 * setSizePrices is called, whereas both modifier lists start empty.
 */
package resto.transport.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class Product {

    /**
     * Final and set only by the constructor, so a product's id cannot change after creation; a
     * null id is not rejected.
     */
    private final UUID id;

    private String name;

    private String code;

    private String description;

    private boolean isDeleted;

    private int order;

    /**
     * Nutrition values are BigDecimal, so they stay null until set rather than defaulting to zero
     * like the primitive fields.
     */
    private BigDecimal fatAmount;

    private BigDecimal proteinsAmount;

    private BigDecimal carbohydrateAmount;

    private BigDecimal energyAmount;

    private BigDecimal fatFullAmount;

    private BigDecimal proteinsFullAmount;

    private BigDecimal carbohydrateFullAmount;

    private BigDecimal energyFullAmount;

    private BigDecimal weight;

    /**
     * Null means the product has no group reference; the same nullable convention applies to the
     * category ids below.
     */
    @Nullable
    private UUID groupId;

    @Nullable
    private UUID productCategoryId;

    private String type;

    private boolean doNotPrintInCheque;

    private String fullNameEnglish;

    private boolean useBalanceForSell;

    private boolean canSetOpenPrice;

    @Nullable
    private UUID itemCategoryId;

    private String measureUnit;

    /**
     * Null when no modifier schema is attached; ModifierSchema fixes its id and name at
     * construction.
     */
    @Nullable
    private ModifierSchema modifierSchema;

    /**
     * Stored by reference, so later changes to the passed list show up here.
     */
    private List<SizePrice> sizePrices;

    /**
     * Final and created empty, so it is never null. Entries are only appended, in call order, and
     * duplicates or nulls are kept because ArrayList accepts both.
     */
    private final List<SimpleModifier> simpleModifiers = new ArrayList<>();

    private final List<GroupModifier> groupModifiers = new ArrayList<>();

    public Product(UUID id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setFatAmount(BigDecimal fatAmount) {
        this.fatAmount = fatAmount;
    }

    public void setProteinsAmount(BigDecimal proteinsAmount) {
        this.proteinsAmount = proteinsAmount;
    }

    public void setCarbohydrateAmount(BigDecimal carbohydrateAmount) {
        this.carbohydrateAmount = carbohydrateAmount;
    }

    public void setEnergyAmount(BigDecimal energyAmount) {
        this.energyAmount = energyAmount;
    }

    public void setFatFullAmount(BigDecimal fatFullAmount) {
        this.fatFullAmount = fatFullAmount;
    }

    public void setProteinsFullAmount(BigDecimal proteinsFullAmount) {
        this.proteinsFullAmount = proteinsFullAmount;
    }

    public void setCarbohydrateFullAmount(BigDecimal carbohydrateFullAmount) {
        this.carbohydrateFullAmount = carbohydrateFullAmount;
    }

    public void setEnergyFullAmount(BigDecimal energyFullAmount) {
        this.energyFullAmount = energyFullAmount;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public void setGroupId(@Nullable UUID groupId) {
        this.groupId = groupId;
    }

    public void setProductCategoryId(@Nullable UUID productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDoNotPrintInCheque(boolean doNotPrintInCheque) {
        this.doNotPrintInCheque = doNotPrintInCheque;
    }

    public void setFullNameEnglish(String fullNameEnglish) {
        this.fullNameEnglish = fullNameEnglish;
    }

    public void setUseBalanceForSell(boolean useBalanceForSell) {
        this.useBalanceForSell = useBalanceForSell;
    }

    public void setCanSetOpenPrice(boolean canSetOpenPrice) {
        this.canSetOpenPrice = canSetOpenPrice;
    }

    public void setItemCategoryId(@Nullable UUID itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public void setModifierSchema(@Nullable ModifierSchema modifierSchema) {
        this.modifierSchema = modifierSchema;
    }

    public void setSizePrices(List<SizePrice> sizePrices) {
        this.sizePrices = sizePrices;
    }

    /**
     * Appends without any checks, so calling this twice with the same modifier stores it twice.
     */
    public void addSimpleModifier(SimpleModifier modifier) {
        simpleModifiers.add(modifier);
    }

    /**
     * Mirrors addSimpleModifier for group modifiers; nothing here clears either list.
     */
    public void addGroupModifier(GroupModifier modifier) {
        groupModifiers.add(modifier);
    }
}
