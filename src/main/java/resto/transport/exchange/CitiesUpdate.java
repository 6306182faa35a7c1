/*
 * Carries city infos as an UPDATE_CITIES message; the superclasses keep the revision, timestamp
 * and CRM id.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.CityInfo;

public class CitiesUpdate extends CrmIdRmsMessage {

    private List<CityInfo> cities;

    public CitiesUpdate(List<CityInfo> cities, int revision, long timestampMillis, String crmId) {
        super(RmsMessageType.UPDATE_CITIES, revision, timestampMillis, crmId);
        this.cities = cities;
    }

    @Override
    public String toString() {
        // Reports only the list size, so three cities at revision 7 print as {CityInfo[3],
        // revision=7}.
        return String.format("{CityInfo[%d], revision=%d}", this.cities.size(), this.getRevision());
    }

    public List<CityInfo> getCities() {
        return cities;
    }
}
