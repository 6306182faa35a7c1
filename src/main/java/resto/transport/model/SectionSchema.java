/*
 * Transport model of a section schema that extends Entity. It holds the owning section id, an
 * overall width and height, a deleted flag, and five public element lists grouped by kind. The
 * lists are final and start empty, so callers fill them by adding to them directly.
 */
package resto.transport.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SectionSchema extends Entity {

    private boolean isDeleted;

    private UUID restaurantSectionId;

    private int width;

    private int height;

    public final List<RestaurantSectionMark> markElements = new ArrayList<>();

    public final List<RestaurantSectionObject> imageElements = new ArrayList<>();

    public final List<RestaurantSectionTable> tableElements = new ArrayList<>();

    public final List<RestaurantSectionItem> rectangleElements = new ArrayList<>();

    /**
     * Rectangles and ellipses share the RestaurantSectionItem type; only the list an element sits
     * in tells them apart.
     */
    public final List<RestaurantSectionItem> ellipseElements = new ArrayList<>();

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setRestaurantSectionId(UUID restaurantSectionId) {
        this.restaurantSectionId = restaurantSectionId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
