package resto.server.model.entity;

/**
 * Доступ к фичам (Feature)
 */
public enum Permission {
    /**
     * Доступ к ввозу заказов курьером. Когда доступ выключен, в ViewOrders не отображаются, нет возможности создавать.
     */
    CAN_DELIVERY_COURIER
}
