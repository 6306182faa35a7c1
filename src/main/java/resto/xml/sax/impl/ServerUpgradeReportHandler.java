/*
 * Parses a server upgrade report into a ServerUpgradeReport built from its list of per-terminal
 * items. A ServerUpgradeReportItemHandler inside a CollectionHandler parses each item under
 * terminals, and the finished list arrives as childValue. An EmptyHandler consumes totalCount, and
 * its value is not kept.
 */
package resto.xml.sax.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.ServerUpgradeReport;
import resto.server.model.entity.ServerUpgradeReportItem;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.Handler;

public class ServerUpgradeReportHandler extends Handler<ServerUpgradeReport> {

	public ServerUpgradeReportHandler(@NotNull String tag) throws SAXException {
		super(tag);
	}

	private List<ServerUpgradeReportItem> terminals;

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		switch (qName) {
			case "totalCount":
				return new EmptyHandler(qName);
			case "terminals":
				return new CollectionHandler<>(qName, (t,c,e)->new ServerUpgradeReportItemHandler(t));
			default:
				return super.createChildHandler(qName, cls, eid);
		}
	}

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		if (qName.equals("terminals"))
			terminals = (List<ServerUpgradeReportItem>)childValue;
	}

	@Override
	public ServerUpgradeReport result() {
		// terminals is null if the report had no terminals element.
		return new ServerUpgradeReport(terminals);
	}

}
