/*
 * Persisted entity whose constructor sets the required name and the optional code and short name;
 * the system flag stays false unless set through its setter.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.PersistedEntity;

/**
 * Категория позиции номенклатуры.
 */
@Getter
@Setter
public class ProductItemCategory extends PersistedEntity<ProductItemCategory> {

    @Nullable
    private String code;

    @NotNull
    private String name;

    @Nullable
    private String shortName;

    private boolean system;

    public ProductItemCategory(@NotNull UUID id, @Nullable String code, @NotNull String name, @Nullable String shortName) {
        super(Guid.of(id, ProductItemCategory.class));
        this.code = code;
        this.name = name;
        this.shortName = shortName;
    }
}
