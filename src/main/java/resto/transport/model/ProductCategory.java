/*
 * Transport model of a product category: a name and a deleted flag, each set through its own
 * setter.
 */
package resto.transport.model;

public class ProductCategory extends Entity {

    private boolean isDeleted;

    private String name;

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setName(String name) {
        this.name = name;
    }
}
