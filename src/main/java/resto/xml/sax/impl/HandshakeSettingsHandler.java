/*
 * Fills one HandshakeSettings object field by field as its child elements close. timeZoneInMinutes
 * is converted with getInteger() and every other recognized tag with getString(), and result()
 * returns that same instance.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.api.v3.dto.HandshakeSettings;
import resto.xml.sax.Handler;

public class HandshakeSettingsHandler extends Handler<HandshakeSettings> {

    /**
     * Created once per handler and changed in place, so result() hands back the accumulated object
     * itself rather than a new one.
     */
    private HandshakeSettings result = new HandshakeSettings();

    public HandshakeSettingsHandler(String tag) throws SAXException {
        super(tag);
    }

    @Override
    public void handleEndElement(String tag, @Nullable Object childValue) {
        // Tags not listed are ignored, and a repeated tag overwrites the earlier value.
        switch (tag) {
            case "rmsVersion":
                result.setRmsVersion(getString());
                break;
            case "timeZoneInMinutes":
                result.setTimeZoneInMinutes(getInteger());
                break;
            case "transportServiceUrl":
                result.setTransportServiceUrl(getString());
                break;
            case "crmId":
                result.setCrmId(getString());
                break;
            case "hwId":
                result.setHwId(getString());
                break;
            case "installationId":
                result.setInstallationId(getString());
                break;
            case "installationPath":
                result.setInstallationPath(getString());
                break;
        }
    }

    @Override
    public HandshakeSettings result() {
        return result;
    }
}
