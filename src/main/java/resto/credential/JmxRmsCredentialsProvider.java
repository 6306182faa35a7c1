/*
 * Reads the RMS address, login, password and started flag from an MBean in the platform MBean
 * server, found by an ObjectName built from the servlet's virtual host name. create builds that
 * name once. After that, every getter goes through getAttribute, which queries the MBean again on
 * each call, so nothing is cached and each value is whatever RMS has registered at that moment.
 * getPluginUrl reuses getUrl and swaps its path for the plugin's context path.
 */
package resto.credential;

import java.lang.management.ManagementFactory;
import java.net.URL;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.servlet.ServletContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.util.TomcatUtils;

/**
 * Читает данные RMS из MBean, который RMS регистрирует в platform MBean server своей JVM
 * (плагин работает в том же Tomcat): {@code resto:type=RmsInstanceInfo,host=<virtual host>}
 * с атрибутами Url, UserName, UserPassword, Started.
 * Плагин доступен RMS по тому же адресу сервера, что и сам RMS, с context path плагина.
 */
public class JmxRmsCredentialsProvider implements RmsCredentialsProvider {

    private static final Logger log = LoggerFactory.getLogger(JmxRmsCredentialsProvider.class);

    private final MBeanServer mbs;
    private final ObjectName rmsInstanceInfoName;
    private final String contextPath;

    private JmxRmsCredentialsProvider(@NotNull MBeanServer mbs, @NotNull ObjectName rmsInstanceInfoName, @NotNull String contextPath) {
        this.mbs = mbs;
        this.rmsInstanceInfoName = rmsInstanceInfoName;
        this.contextPath = contextPath;
    }

    /**
     * This is the only way to build an instance. ObjectName.quote escapes the host name so that
     * characters such as commas or equals signs stay inside the host value, and the checked
     * MalformedObjectNameException becomes an IllegalArgumentException.
     */
    public static JmxRmsCredentialsProvider create(@NotNull ServletContext servletContext) {
        final String virtualHostname = TomcatUtils.getVirtualHostname(servletContext);
        try {
            final ObjectName name = new ObjectName("resto:type=RmsInstanceInfo,host=" + ObjectName.quote(virtualHostname));
            return new JmxRmsCredentialsProvider(ManagementFactory.getPlatformMBeanServer(), name, servletContext.getContextPath());
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException("Invalid virtual host name " + virtualHostname, e);
        }
    }

    @Nullable
    @Override
    public String getUrl() {
        return (String) getAttribute("Url");
    }

    @Nullable
    @Override
    public String getUserName() {
        return (String) getAttribute("UserName");
    }

    @Nullable
    @Override
    public String getUserPassword() {
        return (String) getAttribute("UserPassword");
    }

    @Override
    public boolean isStarted() {
        // A missing MBean or a failed read gives null here, and Boolean.TRUE.equals turns that
        // into false instead of throwing.
        return Boolean.TRUE.equals(getAttribute("Started"));
    }

    @Nullable
    @Override
    public String getPluginUrl() {
        final String rmsUrl = getUrl();
        if (rmsUrl == null) {
            return null;
        }
        try {
            final URL url = new URL(rmsUrl);
            // Keeps the scheme, host and port of the RMS URL and replaces its path. An RMS URL on
            // port 9080 with path /resto and a context path of /plugin give the same scheme, host
            // and port with path /plugin. A port of -1 from getPort means none was given, and none
            // is written.
            return new URL(url.getProtocol(), url.getHost(), url.getPort(), contextPath).toString();
        } catch (Exception e) {
            log.error("Cannot build plugin url from RMS url {}.", rmsUrl, e);
            return null;
        }
    }

    @Nullable
    private Object getAttribute(@NotNull String attribute) {
        try {
            // Checking registration first turns the not-yet-registered case into a warning and
            // null; any other failure is logged as an error and also returns null.
            if (!mbs.isRegistered(rmsInstanceInfoName)) {
                log.warn("MBean {} is not registered.", rmsInstanceInfoName);
                return null;
            }
            return mbs.getAttribute(rmsInstanceInfoName, attribute);
        } catch (Exception e) {
            log.error("Cannot read attribute {} of MBean {}.", attribute, rmsInstanceInfoName, e);
            return null;
        }
    }
}
