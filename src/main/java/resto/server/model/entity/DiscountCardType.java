/*
 * Localizable entity whose constructor fixes only the name and the id, which Guid.of wraps in a
 * Guid typed to this class. Every other flag, amount and reference is filled through Lombok
 * setters, so booleans start false and object fields start null.
 */
package resto.server.model.entity;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

/**
 * Тип скидки (надбавки).
 */
@Getter
@Setter
public class DiscountCardType extends LocalizableEntity<DiscountCardType> {

    private boolean activated;
    private boolean applyOnlyInPeriod;
    /**
     * Like minOrderSum and sum, this may be null, so callers must check it before using it in
     * arithmetic.
     */
    @Nullable
    private BigDecimal percent;
    private boolean categorisedDiscount;
    private LocalizableValue comment;
    private boolean canBeAppliedSelectively;
    @Nullable
    private BigDecimal minOrderSum;
    private DiscountCardMode mode;
    @Nullable
    private BigDecimal sum;
    private boolean canApplyByCardNumber;
    private boolean manual;
    private boolean card;
    private boolean automatic;
    /**
     * Процент скидки по категориям продуктов.
     */
    private Map<Guid<ProductCategory>, BigDecimal> categoryToPercent;
    @Nullable
    private Set<Guid<Department>> departments;
    private boolean applyBeforeExcludedVat;

    public DiscountCardType(@NotNull UUID id, @NotNull LocalizableValue name) {
        super(Guid.of(id, DiscountCardType.class), name);
    }
}
