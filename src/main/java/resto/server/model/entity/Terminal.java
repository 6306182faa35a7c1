/*
 * A localized named terminal, optionally tied to an Agent id and carrying a computer name. Only
 * the id and name come from the constructor.
 */
package resto.server.model.entity;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class Terminal extends LocalizableEntity<Terminal> {
	@Nullable private Guid<Agent> agentId;
	/**
	 * Unannotated and without a default, so it is null until setComputerName runs.
	 */
	private String computerName;

	public Terminal(@NotNull UUID id, @NotNull LocalizableValue name) {
		super(Guid.of(id, Terminal.class), name);
	}

	@Nullable
	public Guid<Agent> getAgentId() {
		return agentId;
	}

	public String getComputerName() {
		return computerName;
	}

	public void setAgentId(@Nullable Guid<Agent> agentId) {
		this.agentId = agentId;
	}

	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}
}
