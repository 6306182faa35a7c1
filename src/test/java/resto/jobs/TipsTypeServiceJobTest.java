/*
 * Switches the Transport stub to exchange options 2 and waits until the plug-in's exchange
 * strategy stops sending entities over HTTP. It then requests the tips types update from revision
 * -1 and checks crmId, revision and both entries. The finally block restores options 3 and waits
 * for HTTP sending to resume, so later tests see the usual setup.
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

import resto.RSL;
import resto.config.ConfigStorage;
import resto.rabbitmq.request.TransportRequestType;

/** Tips types go over RabbitMQ: exchange options 2 send entities through the broker. */
public class TipsTypeServiceJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void tipsTypesReachTransportOverRabbitMq() throws Exception {
        PluginFixture.transport.setExchangeOptions(2);
        try {
            // Waiting first ensures the plug-in has applied the new options before the request is
            // made.
            awaitEntitiesThroughHttp(false);
            JsonObject json = JsonParser.parseString(PluginFixture.request(
                    TransportRequestType.SEND_TIPS_TYPES_UPDATE, -1, "TipsTypes")).getAsJsonObject();
            assertEquals("1001", json.get("crmId").getAsString());
            assertEquals(PluginFixture.rms.getRevision(), json.get("revision").getAsInt());
            JsonArray tipsTypes = json.getAsJsonArray("tipsTypes");
            assertEquals(2, tipsTypes.size());
            JsonObject courier = tipsTypes.get(0).getAsJsonObject();
            assertEquals("00000039-0000-4000-8000-000000000001", courier.get("id").getAsString());
            assertEquals("Tips for courier", courier.get("name").getAsString());
            assertFalse(courier.get("isDeleted").getAsBoolean());
            // Compared as parsed JSON, so whitespace and quote style do not matter. ['1001'] is
            // lenient Gson syntax for a one-string array.
            assertEquals(JsonParser.parseString("['1001']"), courier.get("departments"));
            assertEquals(JsonParser.parseString("[1,2]"), courier.get("orderServiceTypes"));
            JsonArray payments = courier.getAsJsonArray("tipsPaymentInfos");
            assertEquals(2, payments.size());
            // Only the second payment info is checked in full. Its ids use kind 15 for the payment
            // type and kind 41 for the account, as in the other dictionary tests.
            assertEquals(JsonParser.parseString("{paymentType:'00000015-0000-4000-8000-000000000002',"
                    + "account:'00000041-0000-4000-8000-000000000001',visibleOnFront:true,isDeleted:false}"), payments.get(1));
            JsonObject old = tipsTypes.get(1).getAsJsonObject();
            assertEquals("Old tips", old.get("name").getAsString());
            assertTrue(old.get("isDeleted").getAsBoolean());
        } finally {
            PluginFixture.transport.setExchangeOptions(3);
            awaitEntitiesThroughHttp(true);
        }
    }

    /**
     * Polls the exchange strategy in ConfigStorage until sendEntitiesThroughHttp equals http. The
     * message is passed to PluginFixture.await as the description of the wait.
     */
    private static void awaitEntitiesThroughHttp(boolean http) throws InterruptedException {
        PluginFixture.await("entities through HTTP never became " + http, () ->
                RSL.get(ConfigStorage.class).getExchangeConfig().getExchangeStrategy().sendEntitiesThroughHttp() == http);
    }
}
