/*
 * Transport model of a restaurant section that extends Entity. It holds the section's name, a
 * deleted flag, an optional group id, an optional set of table UUIDs, an optional schema id and a
 * flag for order item comments.
 */
package resto.transport.model;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class RestaurantSection extends Entity {

    private String name;

    private boolean isDeleted;

    @Nullable
    private UUID groupId;

    /**
     * Null is permitted here and is distinct from an empty set; setTables stores the given
     * reference as is.
     */
    @Nullable
    private Set<UUID> tables;

    @Nullable
    private UUID sectionSchema;

    private boolean orderItemCommentEnabled;

    public void setName(String name) {
        this.name = name;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setGroupId(@Nullable UUID groupId) {
        this.groupId = groupId;
    }

    public void setTables(@Nullable Set<UUID> tables) {
        this.tables = tables;
    }

    public void setSectionSchema(@Nullable UUID sectionSchema) {
        this.sectionSchema = sectionSchema;
    }

    public void setOrderItemCommentEnabled(boolean orderItemCommentEnabled) {
        this.orderItemCommentEnabled = orderItemCommentEnabled;
    }
}
