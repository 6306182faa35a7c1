/*
 * Parses a text mark on a section schema, adding its text, color and font to the geometry that
 * RestaurantSectionObjectHandler reads.
 */
package resto.xml.sax.impl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.RestaurantSectionMark;

public class RestaurantSectionMarkHandler extends RestaurantSectionObjectHandler<RestaurantSectionMark> {

	public RestaurantSectionMarkHandler(@NotNull String tag) throws SAXException {
		super(tag);
	}

	/**
	 * text and font stay null and color stays 0 when their elements are missing;
	 * createRestaurantSectionObject copies all three unchanged.
	 */
	private String text;

	private int color;

	private String font;

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "text":
				text = getString();
				return;
			case "color":
				color = getInteger();
				return;
			case "font":
				font = getString();
				return;
            default:
                // пусто
		}
	}

	@Override
	protected RestaurantSectionMark createRestaurantSectionObject() {
		RestaurantSectionMark result = new RestaurantSectionMark();
		result.setText(text);
		result.setColor(color);
		result.setFont(font);
		return result;
	}

}
