/*
 * Currency value with an isoName string and a BigDecimal minimumDenomination, set only through
 * setters; neither value is validated.
 */
package resto.transport.model;

import java.math.BigDecimal;

public class Currency {

    private String isoName;

    private BigDecimal minimumDenomination;

    public void setIsoName(String isoName) {
        this.isoName = isoName;
    }

    public void setMinimumDenomination(BigDecimal minimumDenomination) {
        this.minimumDenomination = minimumDenomination;
    }
}
