/*
 * Localizable entity with three optional references, each by Guid: a department, a main terminal
 * and a set of excluded payment types, all null until set through Lombok setters.
 */
package resto.server.model.entity;

import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

/**
 * Группа терминалов.
 */
@Getter
@Setter
public class Group extends LocalizableEntity<Group> {

    @Nullable
    private Guid<Department> department;

    @Nullable
    private Guid<Terminal> mainTerminal;

    @Nullable
    private Set<Guid<PaymentType>> excludedPaymentTypes;

    public Group(@NotNull UUID id, @NotNull LocalizableValue name) {
        super(Guid.of(id, Group.class), name);
    }
}
