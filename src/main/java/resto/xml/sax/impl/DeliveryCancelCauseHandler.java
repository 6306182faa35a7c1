/*
 * Builds a DeliveryCancelCause whose id and localized name come through LocalizableEntityHandler;
 * this class only adds the reserved and system flags. The flags are caught from their end tags
 * into fields and copied onto the entity in createLocalizableEntity, so each stays false unless
 * its tag appears.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.DeliveryCancelCause;

public class DeliveryCancelCauseHandler extends LocalizableEntityHandler<DeliveryCancelCause> {

    private boolean reserved;
    private boolean system;

    public DeliveryCancelCauseHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);

        switch (qName) {
            case "reserved":
                reserved = getBoolean();
                break;

            case "system":
                system = getBoolean();
                break;
        }
    }

    @Override
    protected DeliveryCancelCause createLocalizableEntity(UUID id, LocalizableValue name) {
        DeliveryCancelCause result = new DeliveryCancelCause(id, name);
        result.setReserved(reserved);
        result.setSystem(system);
        return result;
    }
}
