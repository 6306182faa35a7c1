/*
 * Persisted settings entity holding campaign lists grouped by a UUID key in one map, which is null
 * until set; the constructor fixes only the id.
 */
package resto.server.model.entity;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

@Getter
@Setter
public class IikoCard51Settings extends PersistedEntity<IikoCard51Settings> {

    /**
     * Маркетинговые акции по идентификатору организации iikoCard.
     */
    private Map<UUID, List<IikoCard51MarketingCampaign>> marketingCampaigns;

    public IikoCard51Settings(@NotNull UUID id) {
        super(Guid.of(id, IikoCard51Settings.class));
    }
}
