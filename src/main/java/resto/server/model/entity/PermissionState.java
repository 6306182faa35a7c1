package resto.server.model.entity;

/**
 * PermissionOwner checks only ALLOW and DENY; other states count as neither.
 */
public enum PermissionState {

    /**
     * Разрешено
     */
    ALLOW,
    /**
     * Запрещено
     */
    DENY,

    /**
     * Доступ по умолчанию
     */
    DEFAULT,

    /**
     * Доступ разрешен там где отмечен как ответственный за должность
     */
    WHERE_RESPONSIBLE
}
