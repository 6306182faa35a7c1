package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import resto.RSL;
import resto.config.ConfigStorage;

public class PushCallbackJobTest {

    private static final String MOSCOW = "00000010-0000-4000-8000-000000000001";

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void knownAliasGetsSuccessAndTheEntityReachesTransport() throws Exception {
        int before = PluginFixture.transport.messages("Cities").size();
        PluginFixture.transport.setRevision("Cities", 0L); // Transport then asks for every city since revision 0
        assertEquals("SUCCESS", push("transport-integration-1"));
        List<String> cities = PluginFixture.transport.await("Cities", before + 1, PluginFixture.TIMEOUT);
        assertTrue("no Cities arrived", cities.size() > before);
        boolean moscow = false;
        for (JsonElement city : JsonParser.parseString(cities.get(cities.size() - 1)).getAsJsonObject().getAsJsonArray("cities")) {
            moscow |= city.getAsJsonObject().get("id").getAsString().equals(MOSCOW);
        }
        assertTrue(moscow);
    }

    @Test
    public void unknownAliasAndPushBeforeHandshakeGetStop() throws Exception {
        assertEquals("STOP", push("transport-integration-unknown"));
        ConfigStorage storage = RSL.get(ConfigStorage.class);
        Set<String> aliases = storage.getSubscriberAliases();
        storage.setSubscriberAliases(null);
        try {
            assertEquals("STOP", push("transport-integration-1"));
        } finally {
            storage.setSubscriberAliases(aliases);
        }
    }

    private static String push(String alias) throws Exception {
        String json = "{\"subscriberAlias\":\"" + alias + "\",\"revisionFrom\":0,\"revisionTo\":10,"
                + "\"instanceId\":\"5e7a0000-0000-4000-8000-000000000001\",\"classStatistics\":{\"City\":"
                + "{\"created\":[],\"updated\":[\"" + MOSCOW + "\"],\"deleted\":[]}}}";
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://localhost:8080/transport-plugin/notificationsCallback").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject().get("result").getAsString();
    }
}
