/*
 * Parses a role element into a Role with an administrator flag and a map from permissions to their
 * states. A MapHandler builds the map, parsing keys with PermissionHandler and values with
 * PermissionStateHandler. The map arrives as childValue when the permissions element ends.
 * createLocalizableEntity copies both onto a new Role after the base class supplies the id and
 * name.
 */
package resto.xml.sax.impl;

import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Permission;
import resto.server.model.entity.PermissionState;
import resto.server.model.entity.Role;
import resto.xml.sax.Handler;
import resto.xml.sax.MapHandler;

public class RoleHandler extends LocalizableEntityHandler<Role> {

	public RoleHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	private boolean administrator;

	private Map<Permission, PermissionState> permissions;

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		if (qName.equals("permissions"))
			return new MapHandler(qName, PermissionHandler::new, PermissionStateHandler::new);
		else
			return super.createChildHandler(qName, cls, eid);
	}

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "administrator":
				// Stays false if the administrator element is missing.
				administrator = getBoolean();
				return;
			case "permissions":
				permissions = (Map<Permission, PermissionState>)childValue;
				return;
            default:
                // пусто
		}
	}

	@Override
	protected Role createLocalizableEntity(UUID id, LocalizableValue name) {
		Role result = new Role(id, name);
		result.setAdministrator(administrator);
		result.setPermissions(permissions);
		return result;
	}

}
