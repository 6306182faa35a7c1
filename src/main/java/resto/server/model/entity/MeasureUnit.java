/*
 * Localizable entity that carries only a localized name and an id wrapped in a Guid typed to this
 * class.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class MeasureUnit extends LocalizableEntity<MeasureUnit> {
    public MeasureUnit(@NotNull UUID id, @NotNull LocalizableValue name) {
        super(Guid.of(id, MeasureUnit.class), name);
    }
}
