/*
 * Supplies fixed development values for the RMS address, login, password and plugin URL, and
 * always reports RMS as started; create is the only way to build one.
 */
package resto.credential;

import lombok.Getter;
import org.jetbrains.annotations.NotNull;

/**
 * Фиксированные данные для режима разработки (plugin_dev=true): RMS на этой же машине.
 */
@Getter
public class StaticRmsCredentialsProvider implements RmsCredentialsProvider {
    private static final String DEV_RMS_URL = "http://localhost:9080/resto";
    private static final String DEV_USER_NAME = "admin";
    private static final String DEV_USER_PASSWORD = "admin";
    private static final String DEV_PLUGIN_BASE_URL = "http://localhost:8080";

    private final String url;
    private final String userName;
    private final String userPassword;
    private final boolean started;
    private final String pluginUrl;

    private StaticRmsCredentialsProvider(String url, String userName, String userPassword, boolean started, String pluginUrl) {
        this.url = url;
        this.userName = userName;
        this.userPassword = userPassword;
        this.started = started;
        this.pluginUrl = pluginUrl;
    }

    public static StaticRmsCredentialsProvider create(@NotNull String contextPath) {
        // The plugin URL is the fixed base with the context path appended; an empty context path,
        // as for a root deployment, leaves just the base.
        return new StaticRmsCredentialsProvider(DEV_RMS_URL, DEV_USER_NAME, DEV_USER_PASSWORD, true,
                DEV_PLUGIN_BASE_URL + contextPath);
    }
}
