/*
 * Shapes a section item may take, annotated with the RmsClassName ItemType.
 */
package resto.server.model.entity;

import resto.util.RmsClassName;

@RmsClassName("ItemType")
public enum RestaurantSectionItemType {
	RECATNGLE,
	ROUND,
	OVAL
}
