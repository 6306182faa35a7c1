/*
 * Selects couriers from the users changed since a revision and packs them into an EmployeesUpdate
 * for one crm id. getEmployeesUpdate loads those users and the roles they reference, and checks
 * the combined revision. It then keeps only users that pass isValidCourier and belong to one of
 * the crm id's departments, and convert copies them into Employee objects.
 */
package resto.service.rms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.server.EntitiesUpdate;
import resto.server.EntityManager;
import resto.server.EntityUtil;
import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.server.model.entity.Department;
import resto.server.model.entity.Permission;
import resto.server.model.entity.Role;
import resto.server.model.entity.User;
import resto.transport.exchange.EmployeesUpdate;
import resto.transport.model.Employee;
import resto.util.RevisionHelper;

public class EmployeesService {

    private final static Logger log = LoggerFactory.getLogger(EmployeesService.class);
    private final EntityManager em;

    public EmployeesService(EntityManager entityManager) {
        em = entityManager;
    }

    /**
     * Returns null when the highest revision among the changed users and their roles is not above
     * fromRevision.
     */
    @Nullable
    public EmployeesUpdate getEmployeesUpdate(int fromRevision, long timestamp, String crmId) {
        EntitiesUpdate<User> entitiesUpdate = em.getEntitiesUpdate(fromRevision, User.class);

        List<User> users = entitiesUpdate.getEntities();
        List<Entity> entities = new ArrayList<>(users);

        // Roles are loaded both to judge the courier permission and so that their revisions count
        // in the check below.
        Map<Guid<Role>, Role> roles = getAllRoles(users);
        entities.addAll(roles.values());

        // Department ids of the requesting crm id, used to limit which users are sent.
        Set<Guid<Department>> departments = em.getDepartmentsByCrmId(crmId).stream()
                .map(Entity::getId).collect(Collectors.toSet());

        int revision = RevisionHelper.getMaxRevision(entities, -1);

        if (revision <= fromRevision) {
            log.info("Nothing to send. Employees entities revision {}, fromRevision {}", revision, fromRevision);
            return null;
        }

        // A user with no department list at all is sent to every crm id, while an empty list
        // matches none, because anyMatch on an empty stream is false.
        List<Employee> employees = users.stream()
                .filter(u -> isValidCourier(u, roles))
                .filter(u -> u.getAssignedToDepartments() == null ||
                        u.getAssignedToDepartments().stream().anyMatch(departments::contains))
                .map(user -> convert(user, crmId))
                .collect(Collectors.toList());

        return new EmployeesUpdate(employees, revision, timestamp);
    }

    @NotNull
    private Map<Guid<Role>, Role> getAllRoles(List<User> users) {
        Set<Guid<Role>> roleIds = Stream.concat(
                users.stream().map(User::getMainRole).filter(Objects::nonNull),
                users.stream().map(User::getRoles)
                        .flatMap(Collection::stream).filter(Objects::nonNull))
                .collect(Collectors.toSet());
        return EntityUtil.getEntitiesMap(em.getEntitiesByIds(roleIds));
    }

    /**
     * A courier needs a non-empty pin, the employee flag, a main role, and CAN_DELIVERY_COURIER
     * granted through the loaded roles; a user failing any check is left out of the update.
     */
    private boolean isValidCourier(User user, @NotNull Map<Guid<Role>, Role> roles) {
        return user.getPin() != null && !user.getPin().isEmpty() && user.isEmployee()
                && user.getMainRole() != null && user.hasPermission(Permission.CAN_DELIVERY_COURIER, roles);
    }

    /**
     * Deleted users who still pass the filters are sent with their deleted flag, and each employee
     * is stamped with the requesting crm id.
     */
    private static Employee convert(User user, String crmId) {
        Employee result = new Employee();
        result.setId(user.getId().getUuid());
        result.setFirstName(user.getFirstName());
        result.setMiddleName(user.getMiddleName());
        result.setLastName(user.getLastName());
        result.setCode(user.getCode());
        result.setDisplayName(user.getName().getCustomValue());
        result.setPinCode(user.getPin());
        result.setDeleted(user.isDeleted());
        result.setCrmId(crmId);
        return result;
    }
}
