/*
 * DepartmentEntity subclass that adds only an id typed to this class.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class Manufacture extends DepartmentEntity<Manufacture> {
    public Manufacture(@NotNull UUID id) {
        super(Guid.of(id, Manufacture.class));
    }
}
