/*
 * Parses one terminal entry of an upgrade report into a ServerUpgradeReportItem holding the
 * terminal reference and its exchange state. Both values come from child handlers created in
 * createChildHandler and are stored from childValue when their elements end. An EmptyHandler reads
 * upgradeState and discards it. result() builds the item from what was stored, passing null for
 * anything missing.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.ServerUpgradeReportItem;
import resto.server.model.entity.Terminal;
import resto.server.model.entity.TerminalExchangeState;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class ServerUpgradeReportItemHandler extends Handler<ServerUpgradeReportItem> {

	public ServerUpgradeReportItemHandler(@NotNull String tag) throws SAXException {
		super(tag);
	}

	private Guid<Terminal> terminal;

	private TerminalExchangeState exchangeState;

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		switch (qName) {
			case "terminal":
				return new GuidHandler<>(qName, Terminal.class);
			case "exchangeState":
				// Unlike the other child handlers here, TerminalExchangeStateHandler receives the
				// element's eid.
				return new TerminalExchangeStateHandler(qName, eid);
			case "upgradeState":
				return new EmptyHandler(qName);
			default:
				return super.createChildHandler(qName, cls, eid);
		}
	}

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "terminal":
				terminal = (Guid<Terminal>)childValue;
				return;
			case "exchangeState":
				exchangeState = (TerminalExchangeState)childValue;
				return;
            default:
                // пусто
		}
	}

	@Override
	public ServerUpgradeReportItem result() {
		return new ServerUpgradeReportItem(terminal, exchangeState);
	}

}
