/*
 * Shapes a section table may take, annotated with the RmsClassName TableType.
 */
package resto.server.model.entity;

import resto.util.RmsClassName;

@RmsClassName("TableType")
public enum RestaurantSectionTableType {
	RECTANGLE,
	ROUND
}
