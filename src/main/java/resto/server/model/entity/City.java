/*
 * A persisted city with a required name. Its Guid is the given UUID tagged with the City class,
 * and externalId and additionalInfo stay null until they are set.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

@Getter
@Setter
public class City extends PersistedEntity<City> {

    @NotNull
    private String name;

    @Nullable
    private String externalId;

    @Nullable
    private String additionalInfo;

    public City(@NotNull UUID id, @NotNull String name) {
        super(Guid.of(id, City.class));
        this.name = name;
    }
}
