/*
 * Reads a settings element with one boolean child, useNewFormat, and builds
 * AddressShowTypeSettings from it when result() is called.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.AddressShowTypeSettings;
import resto.xml.sax.Handler;

public class AddressShowTypeSettingsHandler extends Handler<AddressShowTypeSettings> {

    /**
     * False by default, and stays false if the useNewFormat element never appears.
     */
    private boolean useNewFormat;

    AddressShowTypeSettingsHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        if ("useNewFormat".equals(qName))
            useNewFormat = getBoolean();
    }

    @Override
    public AddressShowTypeSettings result() {
        // Builds a new object from the field as it stands, so a call made before useNewFormat
        // closes yields false.
        AddressShowTypeSettings result = new AddressShowTypeSettings();
        result.setUseNewFormat(useNewFormat);
        return result;
    }

}
