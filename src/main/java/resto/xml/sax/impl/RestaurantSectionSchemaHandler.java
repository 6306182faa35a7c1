/*
 * Parses a section schema element into a RestaurantSectionSchema with its section reference, a
 * list of drawn objects and its own width and height. The section reference and the object list
 * come from child handlers and arrive as childValue when their elements end. Width and height are
 * read through getInteger. createLocalizableEntity copies them onto the schema after the base
 * class supplies the id and name.
 */
package resto.xml.sax.impl;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.RestaurantSection;
import resto.server.model.entity.RestaurantSectionObject;
import resto.server.model.entity.RestaurantSectionSchema;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.HandlerFactoryImpl;

public class RestaurantSectionSchemaHandler extends LocalizableEntityHandler<RestaurantSectionSchema> {

	public RestaurantSectionSchemaHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	private Guid<RestaurantSection> section;

	private List<RestaurantSectionObject> objects;

	private int width;

	private int height;

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		switch (qName) {
			case "section":
				return new GuidHandler<>(qName, RestaurantSection.class);
			case "objects":
				// No collection is supplied here, and each item's handler comes from
				// HandlerFactoryImpl.createHandler, so that factory, not this class, decides what
				// each object becomes.
				return new CollectionHandler<>(qName, HandlerFactoryImpl::createHandler);
			default:
				return super.createChildHandler(qName, cls, eid);
		}
	}

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "section":
				section = (Guid<RestaurantSection>)childValue;
				return;
			case "objects":
				// This cast needs the collection that CollectionHandler builds by default to be a
				// List.
				objects = (List<RestaurantSectionObject>)childValue;
				return;
			case "width":
				width = getInteger();
				return;
			case "height":
				height = getInteger();
				return;
            default:
                // пусто
		}
	}

	@Override
	protected RestaurantSectionSchema createLocalizableEntity(UUID id, LocalizableValue name) {
		RestaurantSectionSchema result = new RestaurantSectionSchema(id, name);
		result.setSection(section);
		result.setObjects(objects);
		result.setWidth(width);
		result.setHeight(height);
		return result;
	}

}
