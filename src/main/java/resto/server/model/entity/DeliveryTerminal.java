/*
 * Delivery terminal entity built from an id alone, extending Entity rather than PersistedEntity.
 * Its terminal and group references start null and its registered and deleted flags start false.
 * Every setter accepts any value, so callers must handle null references from the getters.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Entity;
import resto.server.model.core.Guid;

public class DeliveryTerminal extends Entity<DeliveryTerminal> {
    @Nullable private Guid<Terminal> terminal;
    @Nullable private Guid<Group> groupId;
    private boolean registered;
    private boolean deleted;

    public DeliveryTerminal(@NotNull UUID id) {
        super(Guid.of(id, DeliveryTerminal.class));
    }

    @Nullable
    public Guid<Terminal> getTerminal() {
        return terminal;
    }

    @Nullable
    public Guid<Group> getGroupId() {
        return groupId;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setTerminal(@Nullable Guid<Terminal> terminal) {
        this.terminal = terminal;
    }

    public void setGroupId(@Nullable Guid<Group> groupId) {
        this.groupId = groupId;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
