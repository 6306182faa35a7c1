/*
 * Builds an AgentInfo from an agent reference, a list of addresses, a local time, a name and a
 * success flag. createChildHandler supplies nested handlers for the structured children and an
 * EmptyHandler for agentDevices. handleEndElement stores each value as its element closes, reading
 * the scalar values through the base getters. result() then assembles the object from the fields.
 */
package resto.xml.sax.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.Agent;
import resto.server.model.entity.AgentInfo;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.StringHandler;

public class AgentInfoHandler extends Handler<AgentInfo> {

    private Guid<Agent> agentId;
    private List<String> addresses;
    /**
     * Primitive fields keep 0 and false when their elements are absent, while agentId, addresses
     * and name stay null.
     */
    private long localTime;
    private String name;
    private boolean success;

    /**
     * cls and eid are accepted but unused; only the tag reaches the base.
     */
    public AgentInfoHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "agentId":
                return new GuidHandler<>(qName, Agent.class);

            case "addresses":
                return new CollectionHandler<>(qName, StringHandler::new);

            // agentDevices пропускаются
            case "agentDevices":
                // agentDevices has no case in handleEndElement, so nothing from it is stored.
                return new EmptyHandler(qName);

            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "agentId":
                agentId = (Guid<Agent>) childValue;
                break;

            case "addresses":
                addresses = (List<String>) childValue;
                break;

            case "localTime":
                localTime = getLong();
                break;

            case "name":
                name = getString();
                break;

            case "success":
                success = getBoolean();
                break;
        }
    }

    @Override
    public AgentInfo result() {
        // agentId goes to the constructor and is null if its element was missing.
        AgentInfo result = new AgentInfo(agentId);
        result.setAddresses(addresses);
        result.setLocalTime(localTime);
        result.setName(name);
        result.setSuccess(success);
        return result;
    }
}
