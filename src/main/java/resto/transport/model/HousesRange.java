/*
 * House number range with getters and setters, made of a numeric span from startingNumber to
 * maxNumber, an unlimitedRange flag and a list of specific numbers.
 */
package resto.transport.model;

import java.util.List;

public class HousesRange {

    /**
     * A raw int with no range check.
     */
    private int type;

    /**
     * No setter checks that startingNumber does not exceed maxNumber.
     */
    private int startingNumber;

    private int maxNumber;

    private boolean unlimitedRange;

    /**
     * Held as Strings rather than ints, so entries are not limited to digits.
     */
    private List<String> specificNumbers;

    public int getType() {
        return type;
    }

    public int getStartingNumber() {
        return startingNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public boolean isUnlimitedRange() {
        return unlimitedRange;
    }

    public List<String> getSpecificNumbers() {
        return specificNumbers;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartingNumber(int startingNumber) {
        this.startingNumber = startingNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setUnlimitedRange(boolean unlimitedRange) {
        this.unlimitedRange = unlimitedRange;
    }

    public void setSpecificNumbers(List<String> specificNumbers) {
        this.specificNumbers = specificNumbers;
    }
}
