package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static resto.jobs.PluginFixture.TIMEOUT;
import static resto.jobs.PluginFixture.rms;
import static resto.jobs.PluginFixture.transport;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import resto.RSL;
import resto.config.ConfigStorage;

/** Entity-changed notifications: an RMS change is pushed to the plug-in, which tells Transport over HTTP or RabbitMQ. */
public class NotificationJobTest {

    private static final String MOSCOW = "00000010-0000-4000-8000-000000000001";

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @AfterClass
    public static void restore() throws Exception {
        switchTo(3, true);
    }

    @Test
    public void notificationOverHttpBecomesTransportRequest() throws Exception {
        switchTo(3, true);
        changeCityAndAwaitUpdate();
    }

    @Test
    public void notificationOverRabbitIsAnsweredByRequestOnQueueIn() throws Exception {
        switchTo(0, false);
        JsonObject changed = changeCityAndAwaitUpdate();
        assertEquals("guest", changed.get("rmsId").getAsString());
    }

    /** Changes Moscow in RMS, checks the update that follows and returns the EntityChanged that led to it. */
    private static JsonObject changeCityAndAwaitUpdate() throws Exception {
        // These baselines let the test look only at messages that follow its own change.
        int notified = transport.messages("EntityChanged").size();
        int updates = transport.messages("Cities").size();
        // Writing the entity back as read keeps its content, so the name and deleted flag checked
        // below stay as in the stub data.
        rms.putEntity(rms.getEntity(MOSCOW));
        // notifications go one at a time: those of the other types that a restart queued may come first
        JsonObject[] changed = new JsonObject[1];
        PluginFixture.await("no EntityChanged for Cities", () -> {
            List<String> changes = transport.messages("EntityChanged");
            for (String json : changes.subList(notified, changes.size())) {
                JsonObject change = JsonParser.parseString(json).getAsJsonObject();
                // A non-Cities change keeps the earlier match, so the last Cities change among the
                // new messages is returned.
                changed[0] = change.get("changedEntity").getAsString().equals("Cities") ? change : changed[0];
            }
            return changed[0] != null;
        });
        List<String> cities = transport.await("Cities", updates + 1, TIMEOUT);
        assertTrue("no Cities update", cities.size() > updates);
        JsonObject update = JsonParser.parseString(cities.get(cities.size() - 1)).getAsJsonObject();
        // Equal to the stub's current revision, which shows the update was built after the put.
        assertEquals(rms.getRevision(), update.get("revision").getAsInt());
        JsonObject city = null;
        for (JsonElement c : update.getAsJsonArray("cities")) {
            if (MOSCOW.equals(c.getAsJsonObject().get("id").getAsString())) {
                city = c.getAsJsonObject();
            }
        }
        assertEquals("Moscow", city.get("name").getAsString());
        assertFalse(city.get("isDeleted").getAsBoolean());
        return changed[0];
    }

    /**
     * The plug-in takes up new exchange options asynchronously, so the method polls ConfigStorage
     * for up to TIMEOUT instead of assuming the switch is immediate.
     */
    private static void switchTo(int exchangeOptions, boolean httpNotifications) throws InterruptedException {
        transport.setExchangeOptions(exchangeOptions);
        PluginFixture.await("exchangeOptions " + exchangeOptions + " never taken", () -> RSL.get(ConfigStorage.class)
                .getExchangeConfig().getExchangeStrategy().sendNotificationsThroughHttp() == httpNotifications);
    }
}
