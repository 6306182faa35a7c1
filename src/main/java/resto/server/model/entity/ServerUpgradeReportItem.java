/*
 * Pairs a terminal id with its TerminalExchangeState as one line of an upgrade report. Both values
 * are fixed at construction because there are no setters.
 */
package resto.server.model.entity;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;

public class ServerUpgradeReportItem {
	@NotNull
	private Guid<Terminal> terminal;
	@NotNull
	private TerminalExchangeState exchangeState;

	public ServerUpgradeReportItem(@NotNull Guid<Terminal> terminal, @NotNull TerminalExchangeState exchangeState) {
		this.terminal = terminal;
		this.exchangeState = exchangeState;
	}

	@NotNull
	public Guid<Terminal> getTerminal() {
		return terminal;
	}

	@NotNull
	public TerminalExchangeState getExchangeState() {
		return exchangeState;
	}
}
