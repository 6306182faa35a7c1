/*
 * Parses a plain item on a section schema, adding a color and an item type to the geometry that
 * RestaurantSectionObjectHandler reads.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.RestaurantSectionItem;
import resto.server.model.entity.RestaurantSectionItemType;

public class RestaurantSectionItemHandler extends RestaurantSectionObjectHandler<RestaurantSectionItem> {

	public RestaurantSectionItemHandler(@NotNull String tag) throws SAXException {
		super(tag);
	}

	/**
	 * Stays 0 if there is no color element.
	 */
	private int color;

	private RestaurantSectionItemType type;

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "color":
				color = getInteger();
				return;
			case "type":
				// Enum.valueOf needs the text to match a RestaurantSectionItemType constant name
				// exactly, case included; otherwise it throws IllegalArgumentException.
				type = RestaurantSectionItemType.valueOf(getString());
				return;
            default:
                // пусто
		}
	}

	@Override
	protected RestaurantSectionItem createRestaurantSectionObject() {
		RestaurantSectionItem result = new RestaurantSectionItem();
		result.setColor(color);
		result.setType(type);
		return result;
	}

}
