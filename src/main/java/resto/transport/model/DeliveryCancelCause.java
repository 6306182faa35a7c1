/*
 * Cancellation cause entity with id and revision from Entity, plus a name and three flags that are
 * set only through setters.
 */
package resto.transport.model;

public class DeliveryCancelCause extends Entity {

    /**
     * Written through setDeleted.
     */
    private boolean isDeleted;

    private String name;

    private boolean reserved;

    private boolean system;

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
