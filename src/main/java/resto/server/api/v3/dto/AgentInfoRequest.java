/*
 * Request body naming the agents whose info is fetched, built only through of, which keeps the
 * given collection without copying.
 */
package resto.server.api.v3.dto;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.entity.Agent;

public class AgentInfoRequest {

    @NotNull
    private Collection<Guid<Agent>> agentIds;

    private AgentInfoRequest(@NotNull Collection<Guid<Agent>> agentIds) {
        this.agentIds = agentIds;
    }

    @Override
    public String toString() {
        // Prints only the id count; for example, three ids give AgentInfoRequest(agentIds[3]). A
        // null collection makes this throw NullPointerException.
        return String.format("AgentInfoRequest(agentIds[%d])", agentIds.size());
    }

    public static AgentInfoRequest of(@NotNull Collection<Guid<Agent>> agentIds) {
        return new AgentInfoRequest(agentIds);
    }

    @NotNull
    public Collection<Guid<Agent>> getAgentIds() {
        return agentIds;
    }
}
