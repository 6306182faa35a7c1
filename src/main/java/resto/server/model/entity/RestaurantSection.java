/*
 * A localized named restaurant section with links to an optional Group, a set of Table ids and an
 * optional RestaurantSectionSchema, plus a flag for order item comments. The constructor builds
 * the typed id from a UUID and sets only the id and name.
 */
package resto.server.model.entity;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;
import resto.server.model.core.LocalizableEntity;
import resto.server.model.core.LocalizableValue;

public class RestaurantSection extends LocalizableEntity<RestaurantSection> {

	@Nullable
	private Guid<Group> group;
	/**
	 * Carries no nullability annotation and has no default, so it is null until setTables runs.
	 */
	private Set<Guid<Table>> tables;
	@Nullable
	private Guid<RestaurantSectionSchema> sectionSchema;
	private boolean orderItemCommentEnabled;

	public RestaurantSection(@NotNull UUID id, @NotNull LocalizableValue name) {
		super(Guid.of(id, RestaurantSection.class), name);
	}

	@Nullable
	public Guid<Group> getGroup() {
		return group;
	}

	public Set<Guid<Table>> getTables() {
		return tables;
	}

	@Nullable
	public Guid<RestaurantSectionSchema> getSectionSchema() {
		return sectionSchema;
	}

	public boolean isOrderItemCommentEnabled() {
		return orderItemCommentEnabled;
	}

	public void setGroup(@Nullable Guid<Group> group) {
		this.group = group;
	}

	/**
	 * Accepts null and stores the set as given, so the caller's later changes show through
	 * getTables.
	 */
	public void setTables(Set<Guid<Table>> tables) {
		this.tables = tables;
	}

	public void setSectionSchema(@Nullable Guid<RestaurantSectionSchema> sectionSchema) {
		this.sectionSchema = sectionSchema;
	}

	public void setOrderItemCommentEnabled(boolean orderItemCommentEnabled) {
		this.orderItemCommentEnabled = orderItemCommentEnabled;
	}
}
