/*
 * Parses an agent as a localizable entity that also has a list of address strings. The addresses
 * element is read by a CollectionHandler that creates a StringHandler for each item. That list
 * arrives as childValue when the element closes and goes to the Agent constructor along with the
 * id and name that LocalizableEntityHandler supplies.
 */
package resto.xml.sax.impl;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Agent;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.StringHandler;

public class AgentHandler extends LocalizableEntityHandler<Agent> {

    /**
     * Null if no addresses element was seen. The cast from childValue is unchecked, so the item
     * types are not verified when it is stored.
     */
    private List<String> addresses;

    public AgentHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        if ("addresses".equals(qName))
            return new CollectionHandler<>(qName, StringHandler::new);
        return super.createChildHandler(qName, cls, eid);
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        if ("addresses".equals(qName))
            addresses = (List<String>) childValue;
    }

    @Override
    protected Agent createLocalizableEntity(UUID id, LocalizableValue name) {
        // Reads addresses at call time, so this must follow the close of the addresses element or
        // the agent gets null.
        return new Agent(id, name, addresses);
    }
}
