/*
 * Order type entity with id and revision from Entity, a name and a deletion flag.
 */
package resto.transport.model;

public class OrderType extends Entity {

    private boolean isDeleted;

    private String name;

    /**
     * A raw int with no range check; defaultForServiceType is a separate flag that is not tied to
     * it here.
     */
    private int orderServiceType;

    private boolean defaultForServiceType;

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderServiceType(int orderServiceType) {
        this.orderServiceType = orderServiceType;
    }

    public void setDefaultForServiceType(boolean defaultForServiceType) {
        this.defaultForServiceType = defaultForServiceType;
    }
}
