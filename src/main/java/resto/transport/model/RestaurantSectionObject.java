package resto.transport.model;

/**
 * Base layout element of a section schema. It holds integer x, y and z coordinates, a double
 * rotation angle, and integer width and height, all set through setters.
 */
public class RestaurantSectionObject {

    private int x;

    private int y;

    private int z;

    private double angle;

    private int width;

    private int height;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
