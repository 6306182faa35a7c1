/*
 * Reports that the sender is alive as a REPORT_RMS_ALIVE message, carrying only a plugin version
 * string.
 */
package resto.transport.exchange;

public class RmsAlive extends RmsMessage {
    private String pluginVersion;

    public RmsAlive(String pluginVersion) {
        super(RmsMessageType.REPORT_RMS_ALIVE);
        this.pluginVersion = pluginVersion;
    }

    @Override
    public String toString() {
        // Prints the version as given, or "null" if none was passed.
        return String.format("{pluginVersion=%s}", pluginVersion);
    }

    public String getPluginVersion() {
        return pluginVersion;
    }
}
