/*
 * Plain Entity, not a PersistedEntity. The constructor sets a nullable name; the program name is
 * also nullable, and the applicable and certificate flags stay false until set.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Entity;
import resto.server.model.core.Guid;

@Getter
@Setter
public class IikoCard51MarketingCampaign extends Entity<IikoCard51MarketingCampaign> {

    @Nullable
    private String name;

    @Nullable
    private String programName;

    private boolean applicable;

    private boolean certificate;

    public IikoCard51MarketingCampaign(@NotNull UUID id, @Nullable String name) {
        super(Guid.of(id, IikoCard51MarketingCampaign.class));
        this.name = name;
    }
}
