/*
 * Parses a table shape on a section schema, adding a table type and a reference to its Table to
 * the geometry that RestaurantSectionObjectHandler reads. The reference comes from the GuidHandler
 * made in createChildHandler and arrives as childValue. The type is taken from the element text.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.RestaurantSectionTable;
import resto.server.model.entity.RestaurantSectionTableType;
import resto.server.model.entity.Table;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class RestaurantSectionTableHandler extends RestaurantSectionObjectHandler<RestaurantSectionTable> {

	public RestaurantSectionTableHandler(@NotNull String tag) throws SAXException {
		super(tag);
	}

	private RestaurantSectionTableType type;

	private Guid<Table> table;

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		if (qName.equals("table"))
			return new GuidHandler<>(qName, Table.class);
		else
			return super.createChildHandler(qName, cls, eid);
	}

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "type":
				// valueOf throws IllegalArgumentException unless the text exactly matches a
				// RestaurantSectionTableType constant name.
				type = RestaurantSectionTableType.valueOf(getString());
				return;
			case "table":
				table = (Guid<Table>)childValue;
				return;
            default:
                // пусто
		}
	}

	@Override
	protected RestaurantSectionTable createRestaurantSectionObject() {
		RestaurantSectionTable result = new RestaurantSectionTable();
		result.setType(type);
		// table stays null if no table element has ended.
		result.setTable(table);
		return result;
	}

}
