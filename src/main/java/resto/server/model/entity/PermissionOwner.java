package resto.server.model.entity;

import java.util.Map;

public interface PermissionOwner {

    /**
     * Для обладателя прав администратора проверка доступа всегда пройдена.
     *
     * @return Этот объект обладает всеми возможными правами доступа?
     */
    public boolean isAdministrator();

    public Map<Permission, PermissionState> getPermissions();

    /**
     * Administrators pass without the map being read. A missing entry, DEFAULT or
     * WHERE_RESPONSIBLE gives false.
     */
    public default boolean allowed(Permission permission) {
        return isAdministrator() || getPermissions().get(permission) == PermissionState.ALLOW;
    }

    /**
     * Only an explicit DENY denies, so a permission can be neither allowed nor denied.
     */
    public default boolean denied(Permission permission) {
        return !isAdministrator() && getPermissions().get(permission) == PermissionState.DENY;
    }

}
