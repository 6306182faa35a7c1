/*
 * A RestaurantSectionObject drawn with an int color and a RestaurantSectionItemType shape, which
 * default to 0 and null.
 */
package resto.server.model.entity;

public class RestaurantSectionItem extends RestaurantSectionObject {

	private int color;
	private RestaurantSectionItemType type;

	public int getColor() {
		return color;
	}

	public RestaurantSectionItemType getType() {
		return type;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setType(RestaurantSectionItemType type) {
		this.type = type;
	}
}
