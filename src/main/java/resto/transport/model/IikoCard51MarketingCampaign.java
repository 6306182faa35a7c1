/*
 * Pairs a campaign id with an applicable flag; both are only written through setters.
 */
package resto.transport.model;

import java.util.UUID;

public class IikoCard51MarketingCampaign {

    private UUID id;

    private boolean applicable;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setApplicable(boolean applicable) {
        this.applicable = applicable;
    }
}
