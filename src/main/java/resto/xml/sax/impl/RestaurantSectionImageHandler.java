/*
 * Parses an image placed on a section schema; RestaurantSectionObjectHandler handles the shared
 * geometry, and this class adds only the image id read through getUuid.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.RestaurantSectionImage;

public class RestaurantSectionImageHandler extends RestaurantSectionObjectHandler<RestaurantSectionImage> {

	public RestaurantSectionImageHandler(@NotNull String tag) throws SAXException {
		super(tag);
	}

	private UUID imageID;

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		if (qName.equals("imageID"))
			imageID = getUuid();
	}

	@Override
	protected RestaurantSectionImage createRestaurantSectionObject() {
		// imageID stays null if no imageID element has ended.
		return new RestaurantSectionImage(imageID);
	}

}
