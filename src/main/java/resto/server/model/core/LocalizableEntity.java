/*
 * Persisted entity base that adds a required localizable name on top of the persistence fields.
 */
package resto.server.model.core;

import org.jetbrains.annotations.NotNull;

public abstract class LocalizableEntity<E extends LocalizableEntity> extends PersistedEntity<E> {
    @NotNull
    private LocalizableValue name;

    protected LocalizableEntity(@NotNull Guid<E> id, @NotNull LocalizableValue name) {
        super(id);
        this.name = name;
    }

    @NotNull
    public LocalizableValue getName() {
        return name;
    }

    /**
     * The annotation alone does not stop nulls at runtime, so the setter checks explicitly and
     * throws NullPointerException.
     */
    public void setName(@NotNull LocalizableValue name) {
        if (name == null) {
            throw new NullPointerException("name is marked non-null but is null");
        }
        this.name = name;
    }
}
