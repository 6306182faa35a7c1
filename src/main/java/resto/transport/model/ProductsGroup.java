/*
 * Transport model of a products group. Its UUID is fixed by the constructor, while name, code,
 * description, deleted flag and order stay mutable through setters.
 */
package resto.transport.model;

import java.util.UUID;

public class ProductsGroup {

    private final UUID id;

    private String name;

    private String code;

    private String description;

    private boolean isDeleted;

    /**
     * Defaults to 0 when setOrder is never called.
     */
    private int order;

    public ProductsGroup(UUID id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
