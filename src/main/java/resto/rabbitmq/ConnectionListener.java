package resto.rabbitmq;

/**
 * Слушатель восстановления соединения с RabbitMQ.
 */
public interface ConnectionListener {
    /**
     * Соединение (и канал отправки) восстановлено после обрыва.
     */
    void connectionRecovered();
}
