/*
 * Immutable handshake payload built from HandshakeConfig. The fingerprints, version and time-zone
 * offset come from the config, while appType and secret are constants on every instance. equals
 * and hashCode cover all five fields, and toString prints every field except secret.
 */
package resto.transport.api.dto;

import resto.config.HandshakeConfig;

public final class HandshakeRequest {
    /**
     * Has the same value on every instance, so it never makes two requests unequal.
     */
    private final String appType = "RmsIntegration";
    private final String fingerPrints;
    /**
     * Also fixed for every instance; toString leaves it out of the text it produces.
     */
    private final String secret = "secret";
    private final String version;
    private final Integer timeZoneInMinutes;

    /**
     * Copies the three varying fields out of config; a null config throws NullPointerException.
     */
    public static HandshakeRequest of(HandshakeConfig config) {
        return new HandshakeRequest(
                config.getFingerPrints(),
                config.getRmsVersion(),
                config.getTimeZoneInMinutes()
        );
    }

    /**
     * Accepts null arguments; equals and hashCode treat them as null values rather than failing.
     */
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


    /**
     * Compares timeZoneInMinutes, appType, fingerPrints, secret and version in that order,
     * returning false at the first mismatch. Two nulls count as equal, but a null against a value
     * does not. A null argument fails the instanceof test and returns false. Because the class is
     * final, instanceof cannot admit a subclass, which keeps equals symmetric.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof HandshakeRequest)) {
            return false;
        } else {
            HandshakeRequest other = (HandshakeRequest) o;
            Object thisTimeZoneInMinutes = this.getTimeZoneInMinutes();
            Object otherTimeZoneInMinutes = other.getTimeZoneInMinutes();
            if (thisTimeZoneInMinutes == null) {
                if (otherTimeZoneInMinutes != null) {
                    return false;
                }
            } else if (!thisTimeZoneInMinutes.equals(otherTimeZoneInMinutes)) {
                return false;
            }

            Object thisAppType = this.getAppType();
            Object otherAppType = other.getAppType();
            if (thisAppType == null) {
                if (otherAppType != null) {
                    return false;
                }
            } else if (!thisAppType.equals(otherAppType)) {
                return false;
            }

            Object thisFingerPrints = this.getFingerPrints();
            Object otherFingerPrints = other.getFingerPrints();
            if (thisFingerPrints == null) {
                if (otherFingerPrints != null) {
                    return false;
                }
            } else if (!thisFingerPrints.equals(otherFingerPrints)) {
                return false;
            }

            Object thisSecret = this.getSecret();
            Object otherSecret = other.getSecret();
            if (thisSecret == null) {
                if (otherSecret != null) {
                    return false;
                }
            } else if (!thisSecret.equals(otherSecret)) {
                return false;
            }

            Object thisVersion = this.getVersion();
            Object otherVersion = other.getVersion();
            if (thisVersion == null) {
                if (otherVersion != null) {
                    return false;
                }
            } else if (!thisVersion.equals(otherVersion)) {
                return false;
            }

            return true;
        }
    }


    /**
     * Folds the fields in the same order as equals, each time multiplying by 59 and adding the
     * field hash, or 43 for null. With timeZoneInMinutes null, the first step gives 1*59+43 = 102.
     * Fields that are equal under equals give the same result, so equal requests hash alike.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object timeZoneInMinutesValue = this.getTimeZoneInMinutes();
        result = result * PRIME + (timeZoneInMinutesValue == null ? 43 : timeZoneInMinutesValue.hashCode());
        Object appTypeValue = this.getAppType();
        result = result * PRIME + (appTypeValue == null ? 43 : appTypeValue.hashCode());
        Object fingerPrintsValue = this.getFingerPrints();
        result = result * PRIME + (fingerPrintsValue == null ? 43 : fingerPrintsValue.hashCode());
        Object secretValue = this.getSecret();
        result = result * PRIME + (secretValue == null ? 43 : secretValue.hashCode());
        Object versionValue = this.getVersion();
        result = result * PRIME + (versionValue == null ? 43 : versionValue.hashCode());
        return result;
    }


    /**
     * Leaves secret out while printing the other four fields.
     */
    public String toString() {
        return "HandshakeRequest(appType=" + this.getAppType() + ", fingerPrints=" + this.getFingerPrints() + ", version=" + this.getVersion() + ", timeZoneInMinutes=" + this.getTimeZoneInMinutes() + ")";
    }
}
