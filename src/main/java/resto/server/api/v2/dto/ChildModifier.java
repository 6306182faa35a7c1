/*
 * Holds one modifier from the v2 product list: its own id and the id of its parent, filled in
 * through the setters.
 */
package resto.server.api.v2.dto;

import java.util.UUID;

public class ChildModifier {

    private UUID id;
    private UUID parent;

    public UUID getId() {
        return id;
    }

    public UUID getParent() {
        return parent;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setParent(UUID parent) {
        this.parent = parent;
    }
}
