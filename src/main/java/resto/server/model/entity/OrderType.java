/*
 * Order type: a localizable entity tied to one service type, with a flag marking it as the default
 * for that service type. The constructor builds a Guid typed to this class and stores the service
 * type, while the default flag starts false.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class OrderType extends LocalizableEntity<OrderType> {

    /**
     * The constructor assigns it without a check, while setOrderServiceType throws
     * NullPointerException on null.
     */
    @NotNull
    private OrderServiceType orderServiceType;
    /**
     * Defaults to false; this class does not compare it against other order types of the same
     * service type.
     */
    private boolean defaultForServiceType;

    public OrderType(@NotNull UUID id, @NotNull LocalizableValue name, @NotNull OrderServiceType type) {
        super(Guid.of(id, OrderType.class), name);
        orderServiceType = type;
    }

    @NotNull
    public OrderServiceType getOrderServiceType() {
        return orderServiceType;
    }

    public boolean isDefaultForServiceType() {
        return defaultForServiceType;
    }

    public void setOrderServiceType(@NotNull OrderServiceType orderServiceType) {
        if (orderServiceType == null) {
            throw new NullPointerException("orderServiceType is marked non-null but is null");
        }
        this.orderServiceType = orderServiceType;
    }

    public void setDefaultForServiceType(boolean defaultForServiceType) {
        this.defaultForServiceType = defaultForServiceType;
    }

}
