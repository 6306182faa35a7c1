/*
 * Sends the list of restaurant sections as an UPDATE_RESTAURANT_SECTIONS message with revision,
 * timestamp and CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.RestaurantSection;

public class RestaurantSectionUpdate extends CrmIdRmsMessage {
    private List<RestaurantSection> restaurantSections;

    public RestaurantSectionUpdate(List<RestaurantSection> restaurantSections, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_RESTAURANT_SECTIONS, revision, timestamp, crmId);

        // The list is kept by reference, with no copy or null check.
        this.restaurantSections = restaurantSections;
    }

    @Override
    public String toString() {
        // E.g. two sections at revision 12 print as {RestaurantSection[2], revision=12}. A null
        // list throws NullPointerException.
        return String.format("{RestaurantSection[%d], revision=%d}", restaurantSections.size(), getRevision());
    }

    public List<RestaurantSection> getRestaurantSections() {
        return restaurantSections;
    }
}
