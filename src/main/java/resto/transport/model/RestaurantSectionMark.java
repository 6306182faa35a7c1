package resto.transport.model;

/**
 * Section layout object for a text label. It adds text, an int color and a Font to the inherited
 * position and size.
 */
public class RestaurantSectionMark extends RestaurantSectionObject {

    private String text;

    private int color;

    private Font font;

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFont(Font font) {
        this.font = font;
    }
}
