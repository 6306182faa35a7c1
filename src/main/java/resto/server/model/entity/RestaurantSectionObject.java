/*
 * Abstract base holding int x, y, z, width and height and a double angle, all zero until set
 * through Lombok setters.
 */
package resto.server.model.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * Элемент схемы зала.
 */
@Getter
@Setter
public abstract class RestaurantSectionObject {

	private int x;
	private int y;
	private int z;
	private double angle;
	private int width;
	private int height;
}
