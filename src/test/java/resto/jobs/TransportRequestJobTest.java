/*
 * Puts a SendCitiesUpdates request with start revision -1 on RabbitMQ through the Transport stub
 * and waits for one more Cities message than before. It reads the newest message, checks its crmId
 * and RMS revision, and maps each city id to name/isDeleted to confirm Moscow is live and Old Town
 * is deleted.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static resto.jobs.PluginFixture.TIMEOUT;
import static resto.jobs.PluginFixture.rms;
import static resto.jobs.PluginFixture.transport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

/** A request that Transport puts on RabbitMQ queueIn is dispatched and answered with the update from RMS data. */
public class TransportRequestJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void requestOnQueueInSendsUpdate() throws Exception {
        // Messages already received are counted first, so only an update caused by this request
        // can pass the size check.
        int before = transport.messages("Cities").size();
        transport.sendRequest("Dictionaries/SendCitiesUpdates", "{\"startRevision\":-1}", UUID.randomUUID().toString());
        List<String> cities = transport.await("Cities", before + 1, TIMEOUT);
        assertTrue("no Cities update", cities.size() > before);
        // The newest message is the last in the list, which is the one this request produced.
        JsonObject update = JsonParser.parseString(cities.get(cities.size() - 1)).getAsJsonObject();
        assertEquals("1001", update.get("crmId").getAsString());
        assertEquals(rms.getRevision(), update.get("revision").getAsInt());
        Map<String, String> names = new HashMap<>();
        for (JsonElement c : update.getAsJsonArray("cities")) {
            JsonObject city = c.getAsJsonObject();
            // Name and flag are joined as "name/flag", so one lookup below checks both;
            // "Moscow/false" means live.
            names.put(city.get("id").getAsString(), city.get("name").getAsString() + "/" + city.get("isDeleted").getAsBoolean());
        }
        assertEquals("Moscow/false", names.get("00000010-0000-4000-8000-000000000001"));
        assertEquals("Old Town/true", names.get("00000010-0000-4000-8000-000000000002"));
    }
}
