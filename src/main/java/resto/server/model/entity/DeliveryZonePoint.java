/*
 * Mutable pair of double coordinates, set by the constructor and changeable through
 * Lombok-generated setters.
 */
package resto.server.model.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeliveryZonePoint {

    private double x;

    private double y;

    public DeliveryZonePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
