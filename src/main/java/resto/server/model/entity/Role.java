/*
 * A localized named role that meets PermissionOwner through an administrator flag and a map from
 * each Permission to its PermissionState.
 */
package resto.server.model.entity;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class Role extends LocalizableEntity<Role> implements PermissionOwner {
	private boolean administrator;
	/**
	 * Starts as the immutable empty map, so entries come only through setPermissions. That setter
	 * rejects null, so getPermissions never returns null.
	 */
	@NotNull private Map<Permission, PermissionState> permissions = Collections.emptyMap();

	public Role(@NotNull UUID id, @NotNull LocalizableValue name) {
		super(Guid.of(id, Role.class), name);
	}

	@Override
	public boolean isAdministrator() {
		return administrator;
	}

	@Override
	@NotNull
	public Map<Permission, PermissionState> getPermissions() {
		return permissions;
	}

	public void setAdministrator(boolean administrator) {
		this.administrator = administrator;
	}

	public void setPermissions(@NotNull Map<Permission, PermissionState> permissions) {
		if (permissions == null) {
			throw new NullPointerException("permissions is marked non-null but is null");
		}
		this.permissions = permissions;
	}
}
