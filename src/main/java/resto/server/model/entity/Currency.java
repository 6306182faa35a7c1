/*
 * A plain, mutable currency value: an ISO name and the smallest denomination as a BigDecimal. It
 * is not a persisted entity and has no id.
 */
package resto.server.model.entity;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;

@Getter
@Setter
public class Currency {

    @NotNull
    private String isoName;

    @NotNull
    private BigDecimal minimumDenomination;

    public Currency(@NotNull String isoName, @NotNull BigDecimal minimumDenomination) {
        this.isoName = isoName;
        this.minimumDenomination = minimumDenomination;
    }
}
