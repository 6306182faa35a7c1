/*
 * Creates a Terminal entity from its element. The agent reference comes as a Guid from a
 * GuidHandler and the computer name as text; both are set on the Terminal built with the id and
 * localized name supplied by the base class.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Agent;
import resto.server.model.entity.Terminal;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class TerminalHandler extends LocalizableEntityHandler<Terminal> {

    private Guid<Agent> agentId;
    private String computerName;

    public TerminalHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "agentId":
                return new GuidHandler<>(qName, Agent.class);
            // Both of these subtrees fall through to one EmptyHandler; no case in handleEndElement
            // keeps anything from them.
            case "restaurantSections":
            case "pbxAuthorizationSettings":
                return new EmptyHandler(qName);
        }
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "agentId":
                // childValue here is the Guid produced by the Agent-bound GuidHandler above.
                agentId = (Guid<Agent>)childValue;
                break;
            case "computerName":
                computerName = getString();
                break;
        }
    }

    @Override
    protected Terminal createLocalizableEntity(UUID id, LocalizableValue name) {
        Terminal result = new Terminal(id, name);
        // this.agentId stays null when no agentId element was parsed.
        result.setAgentId(this.agentId);
        result.setComputerName(this.computerName);
        return result;
    }
}
