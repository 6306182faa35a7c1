/*
 * Request body listing entity UUIDs to fetch, built from either a list or a single id.
 */
package resto.server.api.v3.dto;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class EntitiesByIdsRequest {

    @NotNull
    private List<UUID> ids;

    private EntitiesByIdsRequest(@NotNull List<UUID> ids) {
        this.ids = ids;
    }

    @Override
    public String toString() {
        // Prints only the number of ids; two ids give EntitiesByIdsRequest(ids[2]).
        return String.format("EntitiesByIdsRequest(ids[%d])", ids.size());
    }

    public static EntitiesByIdsRequest of(@NotNull List<UUID> ids) {
        return new EntitiesByIdsRequest(ids);
    }

    /**
     * Wraps the id in an immutable one-element list, so the list returned by getIds cannot be
     * modified.
     */
    public static EntitiesByIdsRequest of(@NotNull UUID id) {
        return new EntitiesByIdsRequest(Collections.singletonList(id));
    }

    @NotNull
    public List<UUID> getIds() {
        return ids;
    }
}
