/*
 * Immutable pair of an optional size id and a Price; the constructor accepts a null sizeId.
 */
package resto.transport.model;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class SizePrice {

    @Nullable
    private final UUID sizeId;

    private final Price price;

    public SizePrice(@Nullable UUID sizeId, Price price) {
        this.sizeId = sizeId;
        this.price = price;
    }
}
