/*
 * Reads a LocalizableValue from three string children, defaultResourceId, currentResourceId and
 * customValue, and passes them to the constructor in that order in result().
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.xml.sax.Handler;

public class LocalizableValueHandler extends Handler<LocalizableValue> {

    private String defaultResourceId;
    private String currentResourceId;
    private String customValue;

    /**
     * Package-private, so only code in this package, such as LocalizableEntityHandler, can create
     * it.
     */
    LocalizableValueHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        // Unrecognized tags are ignored, and any part that is absent stays null in the resulting
        // value.
        switch (tag) {
            case "defaultResourceId":
                defaultResourceId = getString();
                break;
            case "currentResourceId":
                currentResourceId = getString();
                break;
            case "customValue":
                customValue = getString();
                break;
        }
    }

    @Override
    public LocalizableValue result() {
        return new LocalizableValue(defaultResourceId, currentResourceId, customValue);
    }

}
