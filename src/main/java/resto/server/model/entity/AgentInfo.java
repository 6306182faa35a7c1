/*
 * Mutable holder of information about one agent. Only the agent Guid is required and set in the
 * constructor. The other fields keep their Java defaults (null, 0 and false) until their Lombok
 * setters are called.
 */
package resto.server.model.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

@Getter
@Setter
public class AgentInfo {
    @NotNull
    private Guid<Agent> agentId;
    private List<String> addresses;
    private long localTime;
    private String name;
    private boolean success;

    public AgentInfo(@NotNull Guid<Agent> agentId) {
        this.agentId = agentId;
    }

    /**
     * Overrides the Lombok setter so that a null id throws NullPointerException.
     */
    public void setAgentId(@NotNull Guid<Agent> agentId) {
        if (agentId == null) {
            throw new NullPointerException("agentId is marked non-null but is null");
        }
        this.agentId = agentId;
    }
}
