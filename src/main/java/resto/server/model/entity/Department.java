/*
 * Concrete department entity whose id is typed with Department; the crm id comes from
 * DepartmentEntity.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class Department extends DepartmentEntity<Department> {
	public Department(@NotNull UUID id) {
		super(Guid.of(id, Department.class));
	}
}
