package resto.credential;

import org.jetbrains.annotations.Nullable;

/**
 * Адрес RMS, учётные данные для входа в RMS и адрес, по которому RMS обращается к плагину.
 */
public interface RmsCredentialsProvider {
    /**
     * Базовый адрес RMS, например http://localhost:9080/resto
     */
    @Nullable
    String getUrl();

    @Nullable
    String getUserName();

    @Nullable
    String getUserPassword();

    /**
     * @return true, если RMS запущен и готов отвечать на запросы
     */
    boolean isStarted();

    /**
     * Адрес, по которому RMS обращается к плагину (заканчивается context path плагина)
     */
    @Nullable
    String getPluginUrl();
}
