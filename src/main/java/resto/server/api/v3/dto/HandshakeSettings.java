/*
 * Mutable result of the handshake call, filled through setters. It holds the server's version, a
 * time-zone offset in minutes, a transport service URL and four optional identifiers.
 */
package resto.server.api.v3.dto;

import org.jetbrains.annotations.Nullable;

public class HandshakeSettings {
    private String rmsVersion;
    /**
     * An int of minutes, so it stays 0 if never set, which cannot be told apart from a real zero
     * offset.
     */
    private int timeZoneInMinutes;
    private String transportServiceUrl;
    /**
     * These four fields are marked Nullable; rmsVersion and transportServiceUrl carry no
     * annotation, yet nothing here rejects null for them either.
     */
    @Nullable
    private String crmId;
    @Nullable
    private String hwId;
    @Nullable
    private String installationId;
    @Nullable
    private String installationPath;

    public String getRmsVersion() {
        return rmsVersion;
    }

    public int getTimeZoneInMinutes() {
        return timeZoneInMinutes;
    }

    public String getTransportServiceUrl() {
        return transportServiceUrl;
    }

    @Nullable
    public String getCrmId() {
        return crmId;
    }

    @Nullable
    public String getHwId() {
        return hwId;
    }

    @Nullable
    public String getInstallationId() {
        return installationId;
    }

    @Nullable
    public String getInstallationPath() {
        return installationPath;
    }

    public void setRmsVersion(String rmsVersion) {
        this.rmsVersion = rmsVersion;
    }

    public void setTimeZoneInMinutes(int timeZoneInMinutes) {
        this.timeZoneInMinutes = timeZoneInMinutes;
    }

    public void setTransportServiceUrl(String transportServiceUrl) {
        this.transportServiceUrl = transportServiceUrl;
    }

    public void setCrmId(@Nullable String crmId) {
        this.crmId = crmId;
    }

    public void setHwId(@Nullable String hwId) {
        this.hwId = hwId;
    }

    public void setInstallationId(@Nullable String installationId) {
        this.installationId = installationId;
    }

    public void setInstallationPath(@Nullable String installationPath) {
        this.installationPath = installationPath;
    }

    @Override
    public String toString() {
        // Prints every field including the optional ones; string concatenation turns unset values
        // into the word null.
        return "HandshakeSettings(rmsVersion=" + this.getRmsVersion() + ", timeZoneInMinutes=" + this.getTimeZoneInMinutes() + ", transportServiceUrl=" + this.getTransportServiceUrl() + ", crmId=" + this.getCrmId() + ", hwId=" + this.getHwId() + ", installationId=" + this.getInstallationId() + ", installationPath=" + this.getInstallationPath() + ")";
    }

}
