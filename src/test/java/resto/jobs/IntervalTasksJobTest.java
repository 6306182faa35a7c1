package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static resto.jobs.PluginFixture.TIMEOUT;
import static resto.jobs.PluginFixture.transport;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

/** RmsAlive and terminal status reports, scheduled by the handshake on the intervals Transport gives. */
public class IntervalTasksJobTest {

    @BeforeClass
    public static void start() throws Exception {
        // start() deploys the stubs and Tomcat only when they are not yet running and then waits
        // until exchange is enabled, so repeated calls from each test class reuse one plug-in.
        PluginFixture.start();
    }

    @Test
    public void rmsAliveArrivesEverySecondWithPluginVersion() throws Exception {
        String version;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("version.txt")) {
            // The "\A" delimiter makes the Scanner return the whole stream as one token, and trim
            // drops a trailing newline so the text equals the JSON field exactly.
            version = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().trim();
        }
        // This is a baseline of the messages already recorded. For example, with before = 10,
        // await waits up to 6000 ms for 13 messages, and the assertion fails if fewer than three
        // new ones arrived.
        int before = transport.messages("RmsAlive").size();
        long start = System.currentTimeMillis();
        List<String> alive = transport.await("RmsAlive", before + 3, 6_000);
        assertTrue("RmsAlive not every second: " + (alive.size() - before) + " in "
                + (System.currentTimeMillis() - start) + " ms", alive.size() >= before + 3);
        // Only messages sent during this test are checked for the version.
        for (String message : alive.subList(before, alive.size())) {
            assertEquals(version, JsonParser.parseString(message).getAsJsonObject().get("pluginVersion").getAsString());
        }
    }

    @Test
    public void terminalStatusReportsMainTerminalsOfGroups() throws Exception {
        // the interval is at least 10 minutes: the first report comes 9 s after the first handshake
        List<String> reports = transport.await("TerminalsStatus", 1, TIMEOUT);
        assertTrue("no TerminalsStatus", !reports.isEmpty());
        // The latest report is used, since earlier ones may predate the data this test expects.
        JsonObject report = JsonParser.parseString(reports.get(reports.size() - 1)).getAsJsonObject();
        assertEquals("1001", report.get("crmId").getAsString());
        // main terminals of the two groups not deleted, with their exchange state; the bar's agent doesn't answer
        Map<String, JsonObject> statuses = new HashMap<>();
        // Keying by computerName means two entries with the same name would collapse, so the size
        // check also proves the names are distinct.
        for (JsonElement status : report.getAsJsonArray("terminalStatuses")) {
            statuses.put(status.getAsJsonObject().get("computerName").getAsString(), status.getAsJsonObject());
        }
        assertEquals(2, statuses.size());
        JsonObject front = statuses.get("FRONT-01");
        assertEquals("00000033-0000-4000-8000-000000000001", front.get("terminalId").getAsString());
        assertEquals("00000032-0000-4000-8000-000000000001", front.get("terminalGroupId").getAsString());
        assertEquals("6.3.1136.0", front.get("terminalVersion").getAsString());
        assertEquals("2026-12-10T21:45:12.500", front.get("lastActivityDate").getAsString());
        assertFalse(front.get("hasImportError").getAsBoolean());
        assertTrue(front.get("online").getAsBoolean());
        // The bar terminal is reported as offline with an import error, while FRONT-01 is online
        // without one.
        JsonObject bar = statuses.get("BAR-01");
        assertEquals("00000032-0000-4000-8000-000000000003", bar.get("terminalGroupId").getAsString());
        assertTrue(bar.get("hasImportError").getAsBoolean());
        assertFalse(bar.get("online").getAsBoolean());
    }
}
