/*
 * Static helpers that turn entity collections and id sets into maps, UUID sets and crmId sets.
 */
package resto.server;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.server.model.entity.Department;

public class EntityUtil {
    @NotNull
    public static <E extends Entity> Map<Guid<E>, E> getEntitiesMap(@NotNull Collection<E> entities) {
        // Keyed by entity id; two entities with the same id make toMap throw
        // IllegalStateException.
        return entities.stream().collect(Collectors.toMap(Entity::getId, Function.identity()));
    }

    @Nullable
    @Contract("null -> null; !null -> !null")
    public static <E extends Entity> Set<UUID> getEntitiesUuids(@Nullable Set<Guid<E>> entitiesGuids) {
        // A null set passes through as null, as the Contract annotation states; otherwise each
        // Guid is reduced to its UUID.
        return entitiesGuids == null
                ? null
                : entitiesGuids.stream().map(Guid::getUuid).collect(Collectors.toSet());
    }

    @Nullable
    @Contract("null, !null -> null; !null, !null -> !null")
    public static Set<String> getDepartmentsCrmIds(@Nullable Set<Guid<Department>> departments,
                                                   @NotNull Map<Guid<Department>, String> crmIdByDepartmentId) {
        // Departments missing from the map are dropped, and equal crmIds collapse. Three
        // departments, one unknown and two sharing a crmId, give a single-element set.
        return departments == null
                ? null
                : departments.stream().map(crmIdByDepartmentId::get).filter(Objects::nonNull).collect(Collectors.toSet());
    }
}
