/*
 * Base for department entities that adds one nullable crm id string, which stays null until
 * setCrmId is called; subclasses supply the typed id.
 */
package resto.server.model.entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;

public abstract class DepartmentEntity<E extends DepartmentEntity> extends CorporatedEntity<E> {
	@Nullable private String crmId;

	protected DepartmentEntity(@NotNull Guid<E> id) {
		super(id);
	}

	@Nullable
	public String getCrmId() {
		return crmId;
	}

	public void setCrmId(@Nullable String crmId) {
		this.crmId = crmId;
	}
}
