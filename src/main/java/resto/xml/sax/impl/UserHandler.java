/*
 * Maps a user element to a User entity. Scalar children such as code, names, pin and three boolean
 * flags are read as text or booleans when they close. The main role comes from a Role-bound
 * GuidHandler, permissions from a MapHandler built with PermissionHandler and
 * PermissionStateHandler, and roles and departments from CollectionHandlers into HashSets.
 * createLocalizableEntity passes id, name and code to the constructor and sets everything else, so
 * any child never seen leaves null or false.
 */
package resto.xml.sax.impl;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Department;
import resto.server.model.entity.Permission;
import resto.server.model.entity.PermissionState;
import resto.server.model.entity.Role;
import resto.server.model.entity.User;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.MapHandler;

public class UserHandler extends LocalizableEntityHandler<User> {

    private String code;
    private boolean employee;
    private boolean administrator;
    private boolean system;
    private String firstName;
    private String middleName;
    private String lastName;
    private String pin;
    private Guid<Role> mainRole;
    private Map<Permission, PermissionState> permissions;
    private Set<Guid<Role>> roles;
    private Set<Guid<Department>> assignedToDepartments;

    public UserHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "mainRole":
                return new GuidHandler<>(qName, Role.class);
            case "permissions":
                // The two constructor references supply the handlers for Permission keys and
                // PermissionState values, matching the map type cast for "permissions" below.
                return new MapHandler(qName, PermissionHandler::new, PermissionStateHandler::new);
            case "roles":
                // The lambda ignores the item's cls and eid and fixes every item to a Role Guid;
                // the HashSet keeps no order and drops duplicates.
                return new CollectionHandler(qName, new HashSet<>(), (t, c, e) -> new GuidHandler<>(t, Role.class));
            case "assignedToDepartments":
                // Same pattern as roles, with every item bound to Department.
                return new CollectionHandler(qName, new HashSet<>(), (t, c, e) -> new GuidHandler<>(t, Department.class));
        }
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "code":
                code = getString();
                break;
            case "employee":
                employee = getBoolean();
                break;
            case "administrator":
                administrator = getBoolean();
                break;
            case "system":
                system = getBoolean();
                break;
            case "firstName":
                firstName = getString();
                break;
            case "middleName":
                middleName = getString();
                break;
            case "lastName":
                lastName = getString();
                break;
            case "pin":
                pin = getString();
                break;
            case "mainRole":
                mainRole = (Guid<Role>) childValue;
                break;
            case "permissions":
                permissions = (Map<Permission, PermissionState>) childValue;
                break;
            case "roles":
                roles = (Set<Guid<Role>>) childValue;
                break;
            case "assignedToDepartments":
                assignedToDepartments = (Set<Guid<Department>>) childValue;
                break;
        }
    }

    @Override
    protected User createLocalizableEntity(UUID id, LocalizableValue name) {
        // code goes to the constructor with id and name, and stays null if no code element was
        // read.
        User result = new User(id, name, code);
        result.setEmployee(employee);
        result.setAdministrator(administrator);
        result.setSystem(system);
        result.setFirstName(firstName);
        result.setMiddleName(middleName);
        result.setLastName(lastName);
        result.setPin(pin);
        result.setMainRole(mainRole);
        // The map and sets are passed on as the child handlers produced them; nothing is copied
        // here.
        result.setPermissions(permissions);
        result.setRoles(roles);
        result.setAssignedToDepartments(assignedToDepartments);
        return result;
    }
}
