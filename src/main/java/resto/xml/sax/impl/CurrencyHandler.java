/*
 * Reads a currency element's isoName and minimumDenomination text into fields as each child ends,
 * and result() builds the Currency from them; an absent child leaves its field null.
 * CorporationHandler creates this handler for its currency tag.
 */
package resto.xml.sax.impl;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.Currency;
import resto.xml.sax.Handler;

public class CurrencyHandler extends Handler<Currency> {
    
    private String isoName;
    private BigDecimal minimumDenomination;
    
    CurrencyHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }
    
    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "isoName":
                isoName = getString();
                break;
            case "minimumDenomination":
                // This is the last case, so leaving out break changes nothing.
                minimumDenomination = getBigDecimal();
        }
    }

    @Override
    public Currency result() {
        return new Currency(isoName, minimumDenomination);
    }
}
