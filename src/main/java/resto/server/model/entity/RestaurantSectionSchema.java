/*
 * Localizable entity that ties a list of schema elements to a RestaurantSection by Guid and has
 * its own int width and height. The elements are typed as the abstract RestaurantSectionObject so
 * that subclasses such as RestaurantSectionMark fit in the list.
 */
package resto.server.model.entity;

import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

@Getter
@Setter
public class RestaurantSectionSchema extends LocalizableEntity<RestaurantSectionSchema> {

	@NotNull
	private Guid<RestaurantSection> section;
	private List<RestaurantSectionObject> objects;
	private int width;
	private int height;

	public RestaurantSectionSchema(@NotNull UUID id, @NotNull LocalizableValue name) {
		super(Guid.of(id, RestaurantSectionSchema.class), name);
	}
}
