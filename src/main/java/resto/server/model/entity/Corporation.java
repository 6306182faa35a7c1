/*
 * A corporated entity with the currency it uses and optional address display settings. Its id Guid
 * is tagged with Corporation, and the inherited parent stays null unless set.
 */
package resto.server.model.entity;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resto.server.model.core.Guid;

@Getter
@Setter
public class Corporation extends CorporatedEntity<Corporation> {

    @NotNull
    private Currency currency;

    @Nullable
    private AddressShowTypeSettings addressShowTypeSettings;

    public Corporation(@NotNull UUID id, @NotNull Currency currency) {
        super(Guid.of(id, Corporation.class));
        this.currency = currency;
    }
}
