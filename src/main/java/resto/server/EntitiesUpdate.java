/*
 * Pairs a revision number with the entities returned for it. isEmpty looks only at the list, so an
 * update with a revision but no entities still counts as empty.
 */
package resto.server;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EntitiesUpdate<E> {
    private int revision;
    @NotNull private List<E> entities;

    public EntitiesUpdate(int revision, @NotNull List<E> entities) {
        this.revision = revision;
        this.entities = entities;
    }

    public boolean isEmpty() {
        return entities.isEmpty();
    }

    public int getRevision() {
        return revision;
    }

    @NotNull
    public List<E> getEntities() {
        return entities;
    }
}
