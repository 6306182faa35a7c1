/*
 * Single boolean setting, with Lombok accessors, that switches to the new address format.
 */
package resto.server.model.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AddressShowTypeSettings {
    private boolean useNewFormat;
}
