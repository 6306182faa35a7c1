/*
 * Base for persisted entities that can point to a parent: an optional Guid of any corporated
 * entity, null until set. Each subclass supplies its own typed id.
 */
package resto.server.model.entity;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

@Getter
@Setter
public abstract class CorporatedEntity<E extends CorporatedEntity> extends PersistedEntity<E> {

    @Nullable
    private Guid<? extends CorporatedEntity> parent;

    protected CorporatedEntity(@NotNull Guid<E> id) {
        super(id);
    }
}
