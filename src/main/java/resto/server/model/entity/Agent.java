/*
 * Named entity that also holds a required list of address strings.
 */
package resto.server.model.entity;

import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

@Getter
@Setter
public class Agent extends LocalizableEntity<Agent> {
    @NotNull
    private List<String> addresses;

    /**
     * Stores the caller's list reference without copying it, so later changes made through either
     * reference are shared.
     */
    public Agent(@NotNull UUID id, @NotNull LocalizableValue name, @NotNull List<String> addresses) {
        super(Guid.of(id, Agent.class), name);
        this.addresses = addresses;
    }

    /**
     * Rejects null explicitly. An empty list is accepted.
     */
    public void setAddresses(@NotNull List<String> addresses) {
        if (addresses == null) {
            throw new NullPointerException("addresses is marked non-null but is null");
        }
        this.addresses = addresses;
    }
}
