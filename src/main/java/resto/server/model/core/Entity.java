/*
 * Base for entities with an id and a revision. The id is a Guid tied to the concrete class through
 * the self-referencing type parameter and is set once by the constructor. The revision is a
 * mutable int that stays 0 until setRevision is called.
 */
package resto.server.model.core;

import org.jetbrains.annotations.NotNull;

public abstract class Entity<E extends Entity> implements WithRevision {
    @NotNull
    private Guid<E> id;

    private int revision;

    protected Entity(@NotNull Guid<E> id) {
        this.id = id;
    }

    @NotNull
    public Guid<E> getId() {
        return id;
    }

    @Override
    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }
}
