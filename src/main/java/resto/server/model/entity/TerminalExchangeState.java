/*
 * Records the exchange state of one terminal: the Terminal it belongs to, the version that
 * terminal reported, its last activity time and any queue import error text. It is an Entity with
 * its own UUID, apart from the terminal's id, and ServerUpgradeReportItem pairs it with a terminal
 * id.
 */
package resto.server.model.entity;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Entity;
import resto.server.model.core.Guid;

public class TerminalExchangeState extends Entity<TerminalExchangeState> {
	/**
	 * setTerminal rejects null, while the constructor stores its argument without a check.
	 */
	@NotNull private Guid<Terminal> terminal;
	@Nullable private String terminalVersion;
	/**
	 * LocalDateTime carries no zone, so readers must know which zone the writer used.
	 */
	@Nullable private LocalDateTime lastActivityDate;
	/**
	 * Null until setQueueImportErrorMessage runs.
	 */
	@Nullable private String queueImportErrorMessage;

	public TerminalExchangeState(@NotNull UUID id, @NotNull Guid<Terminal> terminal) {
		super(Guid.of(id, TerminalExchangeState.class));
		this.terminal = terminal;
	}

	@NotNull
	public Guid<Terminal> getTerminal() {
		return terminal;
	}

	@Nullable
	public String getTerminalVersion() {
		return terminalVersion;
	}

	@Nullable
	public LocalDateTime getLastActivityDate() {
		return lastActivityDate;
	}

	@Nullable
	public String getQueueImportErrorMessage() {
		return queueImportErrorMessage;
	}

	public void setTerminal(@NotNull Guid<Terminal> terminal) {
		if (terminal == null) {
			throw new NullPointerException("terminal is marked non-null but is null");
		}
		this.terminal = terminal;
	}

	public void setTerminalVersion(@Nullable String terminalVersion) {
		this.terminalVersion = terminalVersion;
	}

	public void setLastActivityDate(@Nullable LocalDateTime lastActivityDate) {
		this.lastActivityDate = lastActivityDate;
	}

	public void setQueueImportErrorMessage(@Nullable String queueImportErrorMessage) {
		this.queueImportErrorMessage = queueImportErrorMessage;
	}
}
