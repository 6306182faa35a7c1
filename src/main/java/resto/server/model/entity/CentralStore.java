/*
 * Department entity whose constructor only types its UUID as a Guid for CentralStore.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class CentralStore extends DepartmentEntity<CentralStore> {
    public CentralStore(@NotNull UUID id) {
        super(Guid.of(id, CentralStore.class));
    }
}
