/*
 * Parses a HousesRange: a range type, a list of specific house numbers, a starting number, a
 * maximum number and an unlimited-range flag. Scalar values are read as each element closes, and
 * the list comes from a CollectionHandler of StringHandler items. result() builds the HousesRange
 * from the type and then sets the remaining fields.
 */
package resto.xml.sax.impl;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.HousesRange;
import resto.server.model.entity.HousesRangeType;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.StringHandler;

public class HousesRangeHandler extends Handler<HousesRange> {
    private HousesRangeType type;
    private List<String> specificNumbers;
    private int startingNumber;
    private int maxNumber;
    private boolean isUnlimitedRange;

    HousesRangeHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String tag, String cls, String eid) throws SAXException {
        if (tag.equals("specificNumbers")) {
            return new CollectionHandler<>(tag, StringHandler::new);
        }
        // Only specificNumbers gets a child handler; every other tag returns null instead of
        // deferring to the superclass.
        return null;
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        switch (tag) {
            case "type":
                // valueOf needs the text to match an enum constant name exactly, case included;
                // any other text throws IllegalArgumentException.
                type = HousesRangeType.valueOf(getString());
                break;
            case "specificNumbers":
                specificNumbers = (List<String>) childValue;
                break;
            case "startingNumber":
                startingNumber = getInteger();
                break;
            case "maxNumber":
                maxNumber = getInteger();
                break;
            case "isUnlimitedRange":
                isUnlimitedRange = getBoolean();
                break;
        }
    }

    @Override
    public HousesRange result() {
        // When their elements are absent, the numbers default to 0 and the flag to false, while
        // type and specificNumbers stay null.
        HousesRange result = new HousesRange(type);
        result.setSpecificNumbers(specificNumbers);
        result.setStartingNumber(startingNumber);
        result.setMaxNumber(maxNumber);
        result.setUnlimitedRange(isUnlimitedRange);
        return result;
    }
}
