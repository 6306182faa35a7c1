/*
 * A localizable cancel cause whose id Guid is tagged with this class and whose name goes to
 * LocalizableEntity. Reserved and system are plain flags that are false until set.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

@Getter
@Setter
public class DeliveryCancelCause extends LocalizableEntity<DeliveryCancelCause> {

    private boolean reserved;

    private boolean system;

    public DeliveryCancelCause(@NotNull UUID id, @NotNull LocalizableValue name) {
        super(Guid.of(id, DeliveryCancelCause.class), name);
    }
}
