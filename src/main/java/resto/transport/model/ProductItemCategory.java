/*
 * Transport model of a product item category. It extends Entity with a code, full and short names,
 * a deleted flag and a system flag, all assigned through plain setters.
 */
package resto.transport.model;

public class ProductItemCategory extends Entity {

    private boolean isDeleted;

    private String code;

    private String name;

    private String shortName;

    private boolean system;

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
