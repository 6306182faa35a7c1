/*
 * A payment type that also refers to another payment type, its base.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;

@Getter
public class ConfigurablePaymentType extends PaymentType<ConfigurablePaymentType> {

    @NotNull
    private Guid<? extends PaymentType> basePaymentType;

    /**
     * The UUID is tagged with this class, and name, processing type and group are passed on to
     * PaymentType. Only getters are generated here, so basePaymentType is set only by this
     * constructor.
     */
    public ConfigurablePaymentType(@NotNull UUID id, @NotNull LocalizableValue name,
                                   @NotNull PaymentProcessingType paymentProcessingType,
                                   @NotNull PaymentGroup paymentGroup,
                                   @NotNull Guid<? extends PaymentType> basePaymentType) {

        super(Guid.of(id, ConfigurablePaymentType.class), name, paymentProcessingType, paymentGroup);
        this.basePaymentType = basePaymentType;
    }
}
