/*
 * Modifier schema whose id and name are final and set by the constructor. Only splittableProduct
 * can change later, and it defaults to false.
 */
package resto.transport.model;

import java.util.UUID;

public class ModifierSchema {

    private final UUID id;

    private final String name;

    private boolean splittableProduct;

    public ModifierSchema(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setSplittableProduct(boolean splittableProduct) {
        this.splittableProduct = splittableProduct;
    }
}
