/*
 * Parses a restaurant section element into a RestaurantSection with its group reference, a set of
 * table references, a schema reference and a comment-enabled flag. References and the table set
 * are built by child handlers and come back through childValue when their element ends. Several
 * known children are consumed by EmptyHandler and never stored; any other element goes to
 * LocalizableEntityHandler.
 */
package resto.xml.sax.impl;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableValue;
import resto.server.model.entity.Group;
import resto.server.model.entity.RestaurantSection;
import resto.server.model.entity.RestaurantSectionSchema;
import resto.server.model.entity.Table;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class RestaurantSectionHandler extends LocalizableEntityHandler<RestaurantSection> {

	public RestaurantSectionHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
		super(tag, eid);
	}

	private Guid<Group> group;

	private Set<Guid<Table>> tables;

	private Guid<RestaurantSectionSchema> sectionSchema;

	private boolean orderItemCommentEnabled;

	@Override
	protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
		switch (qName) {
			case "group":
				return new GuidHandler<>(qName, Group.class);
			case "tables":
				// Tables are gathered into a HashSet, so equal references appear once and order is
				// lost; the class and eid arguments are ignored.
				return new CollectionHandler<>(qName, new HashSet<>(),
					(t,c,e)->new GuidHandler<>(t, Table.class));
			case "sectionSchema":
				return new GuidHandler<>(qName, RestaurantSectionSchema.class);
            // These four children are read through an EmptyHandler, and handleEndElement has no
            // case for them, so their content never reaches the RestaurantSection.
            case "kitchenColor":
            case "cookingPlaceMap":
            case "kitchenProductCookingScenario":
            case "terminals":
                return new EmptyHandler(qName);
			default:
				return super.createChildHandler(qName, cls, eid);
		}
	}

	@Override
	protected void handleEndElement(String qName, @Nullable Object childValue) {
		super.handleEndElement(qName, childValue);
		switch (qName) {
			case "group":
				group = (Guid<Group>)childValue;
				return;
			case "tables":
				tables = (Set<Guid<Table>>)childValue;
				return;
			case "sectionSchema":
				sectionSchema = (Guid<RestaurantSectionSchema>)childValue;
				return;
			case "orderItemCommentEnabled":
				// Stays false when the element is missing.
				orderItemCommentEnabled = getBoolean();
				return;
            default:
                // пусто
		}
	}

	@Override
	protected RestaurantSection createLocalizableEntity(UUID id, LocalizableValue name) {
		RestaurantSection result = new RestaurantSection(id, name);
		result.setGroup(group);
		result.setTables(tables);
		result.setSectionSchema(sectionSchema);
		result.setOrderItemCommentEnabled(orderItemCommentEnabled);
		return result;
	}

}
