/*
 * A RestaurantSectionObject that places a Table, referenced by typed id, with a
 * RestaurantSectionTableType shape; both fields are null until set.
 */
package resto.server.model.entity;

import resto.server.model.core.Guid;

public class RestaurantSectionTable extends RestaurantSectionObject {

	private RestaurantSectionTableType type;
	private Guid<Table> table;

	public RestaurantSectionTableType getType() {
		return type;
	}

	public Guid<Table> getTable() {
		return table;
	}

	public void setType(RestaurantSectionTableType type) {
		this.type = type;
	}

	public void setTable(Guid<Table> table) {
		this.table = table;
	}
}
