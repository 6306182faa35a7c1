/*
 * Corporation entity with id and revision from Entity and a nested Currency.
 */
package resto.transport.model;

import org.jetbrains.annotations.Nullable;

public class Corporation extends Entity {

    private Currency currency;

    /**
     * Boxed, so null means no value, which is distinct from false.
     */
    @Nullable
    private Boolean useAddressNewFormat;

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setUseAddressNewFormat(@Nullable Boolean useAddressNewFormat) {
        this.useAddressNewFormat = useAddressNewFormat;
    }
}
