/*
 * Wraps a single, possibly null PersistedEntity that the constructor sets and getEntity returns;
 * no setter is declared.
 */
package resto.server.api.v3.dto;

import org.jetbrains.annotations.Nullable;

import resto.server.model.core.PersistedEntity;

public class EntitiesUpdateItem {

    @Nullable
    private PersistedEntity entity;

    public EntitiesUpdateItem(@Nullable PersistedEntity entity) {
        this.entity = entity;
    }

    @Nullable
    public PersistedEntity getEntity() {
        return entity;
    }
}
