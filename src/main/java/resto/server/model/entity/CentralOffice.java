/*
 * Department entity whose constructor only types its UUID as a Guid for CentralOffice.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class CentralOffice extends DepartmentEntity<CentralOffice> {
    public CentralOffice(@NotNull UUID id) {
        super(Guid.of(id, CentralOffice.class));
    }
}
