package resto.transport.model;

/**
 * Section layout object that adds an int color to the inherited geometry.
 */
public class RestaurantSectionItem extends RestaurantSectionObject {

    private int color;

    public void setColor(int color) {
        this.color = color;
    }
}
