/*
 * Abstract base that holds the id and integer revision shared by its entity subclasses, settable
 * only through setters.
 */
package resto.transport.model;

import java.util.UUID;

public abstract class Entity {

    private UUID id;

    private int revision;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }
}
