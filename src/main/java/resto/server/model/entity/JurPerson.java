/*
 * CorporatedEntity subclass adding a nullable inn value, set by the constructor and replaceable
 * through the Lombok setter.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;

/**
 * Юридическое лицо.
 */
@Getter
@Setter
public class JurPerson extends CorporatedEntity<JurPerson> {

    @Nullable
    private String inn;

    public JurPerson(@NotNull UUID id, @Nullable String inn) {
        super(Guid.of(id, JurPerson.class));
        this.inn = inn;
    }
}
