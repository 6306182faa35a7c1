/*
 * Checks street updates, whose revisions go past the int range. The test first waits for the
 * plug-in's own first Streets update to reach the Transport stub, then asks from revision
 * 14_000_000_001. The reply must carry crmId 1001 and revision 15_000_000_001, and hold only the
 * two streets past the asked revision, one live and one deleted.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import resto.rabbitmq.request.TransportRequestType;

public class StreetServiceJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    /** Streets go by local revision (revision * 10^9 + revisionPart), past the int range. */
    @Test
    public void streetsPastLongRevisionReachTransport() throws Exception {
        // after the first update of all streets, which the start sends on its own
        long end = System.currentTimeMillis() + PluginFixture.TIMEOUT;
        // Polls every 100 ms until the stub holds a Streets revision or PluginFixture.TIMEOUT
        // passes. On timeout the request below still runs.
        while (PluginFixture.transport.revision("Streets") == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        JsonObject json = JsonParser.parseString(PluginFixture.request(
                TransportRequestType.SEND_STREETS_UPDATE, 14_000_000_001L, "Streets")).getAsJsonObject();
        assertEquals("1001", json.get("crmId").getAsString());
        // 15 * 10^9 + 1, that is revision 15, part 1. It is read as a long because it exceeds
        // Integer.MAX_VALUE.
        assertEquals(15_000_000_001L, json.get("revision").getAsLong());
        // Tverskaya (14, part 1) is not past the asked revision
        JsonArray streets = json.getAsJsonArray("streets");
        assertEquals(2, streets.size());
        JsonObject arbat = streets.get(0).getAsJsonObject();
        assertEquals("00000012-0000-4000-8000-000000000002", arbat.get("id").getAsString());
        assertEquals("Arbat", arbat.get("name").getAsString());
        assertEquals("st-2", arbat.get("classifierId").getAsString());
        assertEquals("00000010-0000-4000-8000-000000000001", arbat.get("cityId").getAsString());
        assertFalse(arbat.get("isDeleted").getAsBoolean());
        JsonObject closed = streets.get(1).getAsJsonObject();
        assertEquals("Closed lane", closed.get("name").getAsString());
        // externalRevision holds the plain RMS revision 15, not the combined local value.
        assertEquals(15, closed.get("externalRevision").getAsInt());
        assertTrue(closed.get("isDeleted").getAsBoolean());
    }
}
