/*
 * Immutable copy of the handshake settings received from the server API, with equality over all
 * seven fields generated by Lombok.
 */
package resto.config;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import org.jetbrains.annotations.NotNull;

import resto.server.api.v3.dto.HandshakeSettings;

@Data
@RequiredArgsConstructor
public final class HandshakeConfig {
    private final String transportUrl;
    private final String rmsVersion;
    private final int timeZoneInMinutes;
    private final String crmId;
    private final String hwId;
    private final String installationId;
    private final String installationPath;

    public HandshakeConfig(@NotNull HandshakeSettings settings) {
        this(settings.getTransportServiceUrl(), settings.getRmsVersion(), settings.getTimeZoneInMinutes(),
                settings.getCrmId(), settings.getHwId(), settings.getInstallationId(), settings.getInstallationPath());
    }

    public String getFingerPrints() {
        // Joins the four identity fields with semicolons in a fixed order, e.g. "c;h;i;/p". A null
        // field is rendered by String.format as the text null.
        return String.format("%s;%s;%s;%s", crmId, hwId, installationId, installationPath);
    }
}
