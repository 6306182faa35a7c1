/*
 * SAX handler that assembles a DeliveryTerminal from child elements. The terminal and groupId
 * elements get their own Guid sub-handlers, while registered and deleted are read as booleans from
 * element text. Values accumulate in fields as each end tag arrives, and createEntity later copies
 * them into a new DeliveryTerminal built with the id it is given. Tags this handler does not know
 * go to EntityHandler.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.DeliveryTerminal;
import resto.server.model.entity.Group;
import resto.server.model.entity.Terminal;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class DeliveryTerminalHandler extends EntityHandler<DeliveryTerminal> {

    private Guid<Terminal> terminal;
    private Guid<Group> groupId;
    private boolean registered;
    private boolean deleted;

    /**
     * cls is accepted but not passed on; only tag and eid reach EntityHandler.
     */
    public DeliveryTerminalHandler(@NotNull String tag, @Nullable String cls, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "terminal":
                return new GuidHandler<>(qName, Terminal.class);
            case "groupId":
                return new GuidHandler<>(qName, Group.class);
            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // The superclass sees every end tag first, so its own values are collected before this
        // handler's fields.
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "terminal":
                // Unchecked cast; the value comes from the GuidHandler built for this same tag in
                // createChildHandler.
                terminal = (Guid<Terminal>) childValue;
                break;
            case "groupId":
                groupId = (Guid<Group>) childValue;
                break;
            case "registered":
                registered = getBoolean();
                break;
            case "deleted":
                deleted = getBoolean();
                break;
        }
    }

    @Override
    protected DeliveryTerminal createEntity(UUID id) {
        DeliveryTerminal result = new DeliveryTerminal(id);
        result.setTerminal(terminal);
        result.setGroupId(groupId);
        result.setRegistered(registered);
        result.setDeleted(deleted);
        return result;
    }
}
