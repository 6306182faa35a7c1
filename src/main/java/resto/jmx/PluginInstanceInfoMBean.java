package resto.jmx;

/**
 * MBean-интерфейс сведений об экземпляре плагина.
 */
public interface PluginInstanceInfoMBean {
    String getVersion();

    String getRealPath();
}
