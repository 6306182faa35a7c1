/*
 * Holds a house-number range in this model and converts one from the transport model. create maps
 * the int type code through HousesRangeType.of, which throws IllegalArgumentException for an
 * unknown code, and then copies the numbers and flag through the setters.
 */
package resto.server.model.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.jetbrains.annotations.NotNull;

@Getter
@Setter
public class HousesRange {

    @NotNull
    private HousesRangeType type;

    private List<String> specificNumbers;

    private int startingNumber;

    private int maxNumber;

    /**
     * Lombok drops the is prefix for a boolean field, so the accessors are isUnlimitedRange and
     * setUnlimitedRange, as create uses.
     */
    private boolean isUnlimitedRange;

    public HousesRange(@NotNull HousesRangeType type) {
        this.type = type;
    }

    @NotNull
    public static HousesRange create(@NotNull resto.transport.model.HousesRange houses) {
        HousesRange result = new HousesRange(HousesRangeType.of(houses.getType()));
        result.setSpecificNumbers(houses.getSpecificNumbers());
        result.setStartingNumber(houses.getStartingNumber());
        result.setMaxNumber(houses.getMaxNumber());
        result.setUnlimitedRange(houses.isUnlimitedRange());
        return result;
    }
}
