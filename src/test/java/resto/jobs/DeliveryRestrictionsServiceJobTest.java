/*
 * Requests a delivery restrictions update from the running plugin fixture and checks the JSON sent
 * toward Transport. The check covers the department-level fields, the per-zone restrictions, and
 * the delivery zones with their coordinates and addresses. All expected values come from the
 * fixture's stub data.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import resto.rabbitmq.request.TransportRequestType;

public class DeliveryRestrictionsServiceJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void deliveryRestrictionsWithZonesReachTransport() throws Exception {
        JsonObject json = JsonParser.parseString(PluginFixture.request(
                TransportRequestType.SEND_DELIVERY_RESTICTIONS_UPDATE, -1, "DeliveryRestrictions")).getAsJsonObject();
        assertEquals("1001", json.get("crmId").getAsString());
        assertEquals("http://localhost:9080/resto/map", json.get("deliveryRegionsMapUrl").getAsString());
        assertEquals(500, json.get("defaultMinSum").getAsInt());
        assertEquals("{city}, {street}, {house}", json.get("addressFormat").getAsString());
        assertEquals(true, json.get("autoAssignExternalDeliveries").getAsBoolean());

        JsonArray restrictions = json.getAsJsonArray("restrictions");
        assertEquals(2, restrictions.size());
        // Restrictions are checked by position, so the order in which the plugin writes them
        // matters; index 1 must be the North zone.
        JsonObject north = restrictions.get(1).getAsJsonObject();
        assertEquals("North", north.get("zone").getAsString());
        assertEquals(1000, north.get("minSum").getAsInt());
        assertEquals(31, north.get("weekMap").getAsInt());
        assertEquals("1001", north.get("crmId").getAsString());
        assertEquals("00000032-0000-4000-8000-000000000001", north.get("terminalGroupId").getAsString());

        // the deleted "Old zone" is left out
        JsonArray zones = json.getAsJsonArray("deliveryZones");
        assertEquals(2, zones.size());
        // Zones are also checked by position: Center first, then North.
        JsonObject center = zones.get(0).getAsJsonObject();
        assertEquals("Center", center.get("name").getAsString());
        assertEquals("North", zones.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(4, center.getAsJsonArray("coordinates").size());
        // Comparing parsed JSON trees makes the check independent of field order and of how the
        // numbers are written.
        assertEquals(JsonParser.parseString("{latitude:55.76,longitude:37.6}"), center.getAsJsonArray("coordinates").get(0));
        JsonObject arbat = center.getAsJsonArray("addresses").get(1).getAsJsonObject();
        assertEquals("00000012-0000-4000-8000-000000000002", arbat.get("streetId").getAsString());
        assertEquals("125047", arbat.get("index").getAsString());
        // House numbers are compared as strings, so a number with a letter such as "3a" must
        // survive unchanged, and "1" must not turn into a number.
        assertEquals(JsonParser.parseString("['1','3a']"), arbat.getAsJsonObject("houses").get("specificNumbers"));
    }
}
