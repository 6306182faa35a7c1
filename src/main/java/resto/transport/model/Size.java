/*
 * Transport record for a size: an id, a name, an int priority and a default flag, each set via a
 * setter.
 */
package resto.transport.model;

import java.util.UUID;

public class Size {

    private UUID id;

    private String name;

    private int priority;

    /**
     * Written by setDefault and false until then.
     */
    private boolean isDefault;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
