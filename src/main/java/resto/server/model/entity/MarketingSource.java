/*
 * Persisted entity with a required name set at construction and an optional list of attached
 * source strings that is null until set.
 */
package resto.server.model.entity;

import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

@Getter
@Setter
public class MarketingSource extends PersistedEntity<MarketingSource> {

    @NotNull
    private String name;

    @Nullable
    private List<String> attachedSources;

    public MarketingSource(@NotNull UUID id, @NotNull String name) {
        super(Guid.of(id, MarketingSource.class));
        this.name = name;
    }
}
