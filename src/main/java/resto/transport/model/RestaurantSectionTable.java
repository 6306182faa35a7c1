/*
 * Section layout object that links its inherited geometry to a table UUID.
 */
package resto.transport.model;

import java.util.UUID;

public class RestaurantSectionTable extends RestaurantSectionObject {

    private UUID tableId;

    public void setTableId(UUID tableId) {
        this.tableId = tableId;
    }
}
