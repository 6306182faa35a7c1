package resto.server.model.entity;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

/**
 * A user with its own permission states, a main role and other roles; hasPermission combines them.
 */
public class User extends LocalizableEntity<User> implements PermissionOwner {
	@NotNull
	private String code;
	private boolean employee;
	private boolean administrator;
	private boolean system;
	@Nullable
	private String firstName;
	@Nullable
	private String middleName;
	@Nullable
	private String lastName;
	@Nullable
	private String pin;
	@Nullable
	private Guid<Role> mainRole;
	@NotNull
	private Map<Permission, PermissionState> permissions;
	@NotNull
	private Set<Guid<Role>> roles;
	@Nullable
	private Set<Guid<Department>> assignedToDepartments;

	/**
	 * Permissions and roles start as immutable empty collections; the setters replace them rather
	 * than add to them.
	 */
	public User(@NotNull final UUID id, @NotNull final LocalizableValue name, @NotNull final String code) {
		super(Guid.of(id, User.class), name);
		this.code = code;
		this.permissions = Collections.emptyMap();
		this.roles = Collections.emptySet();
	}

	/**
	 * Проверяет дано ли право
	 * 
	 * @param requiredPermission
	 *            проверяемое право
	 * @param roles
	 *            доступные роли
	 * @return признак того что право дано
	 */
	public boolean hasPermission(final Permission requiredPermission, @NotNull final Map<Guid<Role>, Role> roles) {
		// The user's own deny wins over everything, then the user's own allow. Roles are consulted
		// only when the user sets neither.
		if (denied(requiredPermission)) {
			return false;
		}
		if (allowed(requiredPermission)) {
			return true;
		}
		{
			// A main role that is unset or missing from the map is skipped.
			final Role mainRole = roles.get(this.getMainRole());
			if (mainRole != null && mainRole.denied(requiredPermission)) {
				return false;
			}
			// Every role's deny is checked before any role's allow, so a deny in any role beats an
			// allow in the main role or another role.
			for (Guid<Role> roleId : this.getRoles()) {
				// Every id in getRoles() must be a key of the map, since the result is used
				// without a null check.
				final Role role = roles.get(roleId);
				if (role.denied(requiredPermission)) {
					return false;
				}
			}
			if (mainRole != null && mainRole.allowed(requiredPermission)) {
				return true;
			}
			for (Guid<Role> roleId : this.getRoles()) {
				final Role role = roles.get(roleId);
				if (role.allowed(requiredPermission)) {
					return true;
				}
			}
		}
		// With no explicit allow from the user or any role, the permission is refused.
		return false;
	}

	@NotNull
	public String getCode() {
		return code;
	}

	/**
	 * Признак того, что сотрудник
	 */
	public boolean isEmployee() {
		return employee;
	}

	@Override
	public boolean isAdministrator() {
		return administrator;
	}

	/**
	 * Признак системного пользователя.
	 */
	public boolean isSystem() {
		return system;
	}

	@Nullable
	public String getFirstName() {
		return firstName;
	}

	@Nullable
	public String getMiddleName() {
		return middleName;
	}

	@Nullable
	public String getLastName() {
		return lastName;
	}

	@Nullable
	public String getPin() {
		return pin;
	}

	@Nullable
	public Guid<Role> getMainRole() {
		return mainRole;
	}

	@Override
	@NotNull
	public Map<Permission, PermissionState> getPermissions() {
		return permissions;
	}

	@NotNull
	public Set<Guid<Role>> getRoles() {
		return roles;
	}

	@Nullable
	public Set<Guid<Department>> getAssignedToDepartments() {
		return assignedToDepartments;
	}

	public void setCode(@NotNull final String code) {
		if (code == null) {
			throw new NullPointerException("code is marked non-null but is null");
		}
		this.code = code;
	}

	public void setEmployee(final boolean employee) {
		this.employee = employee;
	}

	public void setAdministrator(final boolean administrator) {
		this.administrator = administrator;
	}

	public void setSystem(final boolean system) {
		this.system = system;
	}

	public void setFirstName(@Nullable final String firstName) {
		this.firstName = firstName;
	}

	public void setMiddleName(@Nullable final String middleName) {
		this.middleName = middleName;
	}

	public void setLastName(@Nullable final String lastName) {
		this.lastName = lastName;
	}

	public void setPin(@Nullable final String pin) {
		this.pin = pin;
	}

	public void setMainRole(@Nullable final Guid<Role> mainRole) {
		this.mainRole = mainRole;
	}

	/**
	 * The map is stored by reference, so the caller's later changes to it show through here.
	 */
	public void setPermissions(@NotNull final Map<Permission, PermissionState> permissions) {
		if (permissions == null) {
			throw new NullPointerException("permissions is marked non-null but is null");
		}
		this.permissions = permissions;
	}

	/**
	 * The set is stored by reference, so the caller's later changes to it show through here.
	 */
	public void setRoles(@NotNull final Set<Guid<Role>> roles) {
		if (roles == null) {
			throw new NullPointerException("roles is marked non-null but is null");
		}
		this.roles = roles;
	}

	public void setAssignedToDepartments(@Nullable final Set<Guid<Department>> assignedToDepartments) {
		this.assignedToDepartments = assignedToDepartments;
	}
}
