package resto;

/**
 * Интерфейс для реализации действий перед закрытием приложения.
 */
public interface ShutdownListener {
    /**
     * Действие перед закрытием приложения.
     */
    void onShutdown();
}
