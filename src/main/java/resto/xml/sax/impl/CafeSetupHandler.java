/*
 * Reads the cafe setup entity but keeps only three values: the includeNdsInDishPrice flag, a
 * delivery settings reference and the country phone code. createChildHandler sends a long list of
 * sections to EmptyHandler and gives deliverySettings a GuidHandler typed to DeliverySettings.
 * Other children go to PersistedEntityHandler. handleEndElement records the kept values, and
 * createPersistedEntity combines them with the id.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.core.Guid;
import resto.server.model.entity.CafeSetup;
import resto.server.model.entity.DeliverySettings;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.GuidHandler;
import resto.xml.sax.Handler;

public class CafeSetupHandler extends PersistedEntityHandler<CafeSetup> {

    private boolean includeNdsInDishPrice;
    private Guid<DeliverySettings> deliverySettings;
    /**
     * Passed to the CafeSetup constructor; null if its element never appears.
     */
    private String countryPhoneCode;

    public CafeSetupHandler(@NotNull String tag, @NotNull String eid) throws SAXException {
        super(tag, eid);
    }

    @Override
    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        switch (qName) {
            case "chartOfAccounts":
            case "cleanEventsSettings":
            case "terminalsSettings":
            case "chequePrintSettings":
            case "businessDateSettings":
            case "operationalDaySettings":
            case "reservesSettings":
            case "reportOfQualitySettings":
            case "docSettings":
            case "blockPageType":
            case "backupSettings":
            case "pbxSettings":
            case "tapiSettings":
            case "ordermanSettings":
            case "waiterDebtSettings":
            case "cafeSessionSetup":
            case "timePeakIntervals":
            case "overrideTaxes":
                // None of these sections has a case in handleEndElement, so their contents reach
                // no field. To read one, its EmptyHandler has to be replaced and a matching case
                // added below.
                return new EmptyHandler(qName);

            case "deliverySettings":
                // The target class is fixed here, unlike handlers that build a GuidHandler from
                // the element's own cls and eid.
                return new GuidHandler<>(qName, DeliverySettings.class);

            default:
                return super.createChildHandler(qName, cls, eid);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        super.handleEndElement(qName, childValue);
        switch (qName) {
            case "includeNdsInDishPrice":
                includeNdsInDishPrice = getBoolean();
                break;

            case "countryPhoneCode":
                countryPhoneCode = getString();
                break;

            case "deliverySettings":
                deliverySettings = (Guid<DeliverySettings>) childValue;
                break;
        }
    }

    @Override
    public CafeSetup createPersistedEntity(UUID id) {
        // Fields are read at call time, so this must run after the children have closed; before
        // that it sees false and nulls.
        CafeSetup result = new CafeSetup(id, countryPhoneCode);
        result.setIncludeNdsInDishPrice(includeNdsInDishPrice);
        result.setDeliverySettings(deliverySettings);
        return result;
    }
}
