package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static resto.jobs.PluginFixture.TIMEOUT;
import static resto.jobs.PluginFixture.transport;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

/** RmsAlive and terminal status reports, scheduled by the handshake on the intervals Transport gives. */
public class IntervalTasksJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void rmsAliveArrivesEverySecondWithPluginVersion() throws Exception {
        String version;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("version.txt")) {
            version = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().trim();
        }
        int before = transport.messages("RmsAlive").size();
        long start = System.currentTimeMillis();
        List<String> alive = transport.await("RmsAlive", before + 3, 6_000);
        assertTrue("RmsAlive not every second: " + (alive.size() - before) + " in "
                + (System.currentTimeMillis() - start) + " ms", alive.size() >= before + 3);
        for (String message : alive.subList(before, alive.size())) {
            assertEquals(version, JsonParser.parseString(message).getAsJsonObject().get("pluginVersion").getAsString());
        }
    }

    @Test
    public void terminalStatusReportsMainTerminalsOfGroups() throws Exception {
        // the interval is at least 10 minutes: the first report comes 9 s after the first handshake
        List<String> reports = transport.await("TerminalsStatus", 1, TIMEOUT);
        assertTrue("no TerminalsStatus", !reports.isEmpty());
        JsonObject report = JsonParser.parseString(reports.get(reports.size() - 1)).getAsJsonObject();
        assertEquals("1001", report.get("crmId").getAsString());
        JsonArray statuses = report.getAsJsonArray("terminalStatuses");
        assertEquals(1, statuses.size());
        JsonObject status = statuses.get(0).getAsJsonObject();
        assertEquals("00000033-0000-4000-8000-000000000001", status.get("terminalId").getAsString());
        assertEquals("00000032-0000-4000-8000-000000000001", status.get("terminalGroupId").getAsString());
        assertEquals("FRONT-01", status.get("computerName").getAsString());
        assertEquals("6.3.1136.0", status.get("terminalVersion").getAsString());
        assertTrue(status.get("online").getAsBoolean());
    }
}
