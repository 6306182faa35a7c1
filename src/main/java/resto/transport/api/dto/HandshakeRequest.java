package resto.transport.api.dto;

import resto.config.HandshakeConfig;

public final class HandshakeRequest {
    private final String appType = "RmsIntegration";
    private final String fingerPrints;
    private final String secret = "secret";
    private final String version;
    private final Integer timeZoneInMinutes;

    public static HandshakeRequest of(HandshakeConfig config) {
        return new HandshakeRequest(
                config.getFingerPrints(),
                config.getRmsVersion(),
                config.getTimeZoneInMinutes()
        );
    }

    public HandshakeRequest(String fingerPrints, String version, Integer timeZoneInMinutes) {
        this.fingerPrints = fingerPrints;
        this.version = version;
        this.timeZoneInMinutes = timeZoneInMinutes;
    }

    public String getAppType() {
        return this.appType;
    }

    public String getFingerPrints() {
        return this.fingerPrints;
    }

    public String getSecret() {
        return this.secret;
    }

    public String getVersion() {
        return this.version;
    }

    public Integer getTimeZoneInMinutes() {
        return this.timeZoneInMinutes;
    }


    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof HandshakeRequest)) {
            return false;
        } else {
            HandshakeRequest other = (HandshakeRequest) o;
            Object this$timeZoneInMinutes = this.getTimeZoneInMinutes();
            Object other$timeZoneInMinutes = other.getTimeZoneInMinutes();
            if (this$timeZoneInMinutes == null) {
                if (other$timeZoneInMinutes != null) {
                    return false;
                }
            } else if (!this$timeZoneInMinutes.equals(other$timeZoneInMinutes)) {
                return false;
            }

            Object this$appType = this.getAppType();
            Object other$appType = other.getAppType();
            if (this$appType == null) {
                if (other$appType != null) {
                    return false;
                }
            } else if (!this$appType.equals(other$appType)) {
                return false;
            }

            Object this$fingerPrints = this.getFingerPrints();
            Object other$fingerPrints = other.getFingerPrints();
            if (this$fingerPrints == null) {
                if (other$fingerPrints != null) {
                    return false;
                }
            } else if (!this$fingerPrints.equals(other$fingerPrints)) {
                return false;
            }

            Object this$secret = this.getSecret();
            Object other$secret = other.getSecret();
            if (this$secret == null) {
                if (other$secret != null) {
                    return false;
                }
            } else if (!this$secret.equals(other$secret)) {
                return false;
            }

            Object this$version = this.getVersion();
            Object other$version = other.getVersion();
            if (this$version == null) {
                if (other$version != null) {
                    return false;
                }
            } else if (!this$version.equals(other$version)) {
                return false;
            }

            return true;
        }
    }


    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object timeZoneInMinutesValue = this.getTimeZoneInMinutes();
        result = result * 59 + (timeZoneInMinutesValue == null ? 43 : timeZoneInMinutesValue.hashCode());
        Object appTypeValue = this.getAppType();
        result = result * 59 + (appTypeValue == null ? 43 : appTypeValue.hashCode());
        Object fingerPrintsValue = this.getFingerPrints();
        result = result * 59 + (fingerPrintsValue == null ? 43 : fingerPrintsValue.hashCode());
        Object secretValue = this.getSecret();
        result = result * 59 + (secretValue == null ? 43 : secretValue.hashCode());
        Object versionValue = this.getVersion();
        result = result * 59 + (versionValue == null ? 43 : versionValue.hashCode());
        return result;
    }


    public String toString() {
        return "HandshakeRequest(appType=" + this.getAppType() + ", fingerPrints=" + this.getFingerPrints() + ", version=" + this.getVersion() + ", timeZoneInMinutes=" + this.getTimeZoneInMinutes() + ")";
    }
}
