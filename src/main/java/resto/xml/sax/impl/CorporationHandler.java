/*
 * Builds a Corporation from SAX events. createChildHandler hands nested currency and
 * addressShowTypeSettings elements to their own handlers, and gives two settings elements to an
 * EmptyHandler, so their content produces no value here. When each of those children ends,
 * handleEndElement keeps the child's result in a field, and createCorporatedEntity later combines
 * the entity id with those fields. Any other child tag goes to the base handler.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.AddressShowTypeSettings;
import resto.server.model.entity.Corporation;
import resto.server.model.entity.Currency;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.Handler;

public class CorporationHandler extends CorporatedEntityHandler<Corporation> {

    private Currency currency;
    private AddressShowTypeSettings addressShowTypeSettings;

    public CorporationHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "currency":
                return new CurrencyHandler(qName); 
            case "addressShowTypeSettings":
                return new AddressShowTypeSettingsHandler(qName);
            case "documentSettings": // skipped
            case "personalDataProcessingSettings": // skipped
                // Both skipped tags share one EmptyHandler branch, so their data never reaches the
                // Corporation.
                return new EmptyHandler(qName);            
                
            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }
    
    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "currency":
                // Casts the CurrencyHandler result; if no currency element appears, the field
                // stays null and the Corporation is built with a null currency.
                currency = (Currency)childValue;
                break;            

            case "addressShowTypeSettings":
                addressShowTypeSettings = (AddressShowTypeSettings)childValue;
                break;        
        }
    }
    
    @Override
    protected Corporation createCorporatedEntity(UUID entityId) {
        Corporation result = new Corporation(entityId, currency);
        
        result.setAddressShowTypeSettings(addressShowTypeSettings);
        return result;
    }
    
}
