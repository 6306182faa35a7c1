/*
 * A minute count whose Lombok equals and hashCode compare only that count.
 */
package resto.server.model.entity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class DayTime {

    private int minutes;

    public DayTime(int minutes) {
        this.minutes = minutes;
    }
}
