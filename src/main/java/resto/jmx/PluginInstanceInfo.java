package resto.jmx;

import javax.management.ObjectName;
import javax.servlet.ServletContext;

import org.jetbrains.annotations.NotNull;

import resto.util.TomcatUtils;

/**
 * Сведения об экземпляре плагина (версия и путь развёртывания), регистрируемые в platform MBean server.
 */
public class PluginInstanceInfo implements PluginInstanceInfoMBean {
    private final String version;
    private final String realPath;

    public PluginInstanceInfo(String version, String realPath) {
        this.version = version;
        this.realPath = realPath;
    }

    /**
     * Имя MBean, уникальное для виртуального хоста и context path плагина.
     */
    @NotNull
    public static String getPluginInstanceInfoName(@NotNull ServletContext servletContext) {
        return "resto.plugins:type=PluginInstanceInfo"
                + ",host=" + ObjectName.quote(TomcatUtils.getVirtualHostname(servletContext))
                + ",context=" + ObjectName.quote(servletContext.getContextPath());
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getRealPath() {
        return realPath;
    }
}
