/*
 * Wraps a list of ServerUpgradeReportItem entries, one per terminal, given at construction.
 */
package resto.server.model.entity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ServerUpgradeReport {
	@NotNull
	private List<ServerUpgradeReportItem> terminals;

	public ServerUpgradeReport(@NotNull List<ServerUpgradeReportItem> terminals) {
		this.terminals = terminals;
	}

	/**
	 * Prints only the count, so three items give ServerUpgradeReport(terminalState[3]).
	 */
	@Override
	public String toString() {
		return String.format("ServerUpgradeReport(terminalState[%d])", terminals.size());
	}

	@NotNull
	public List<ServerUpgradeReportItem> getTerminals() {
		return terminals;
	}
}
