/*
 * Exercises the periodic handshake with the Transport stub. The first handshake stores the
 * exchange settings, and a repeat with the same answer keeps the same config object. An unknown
 * external system stops the exchange until it is known again. Changed fingerprints stop it, and it
 * stays stopped even after they are restored. Exchange state is observed through ConfigStorage and
 * through the number of RmsAlive messages the stub has received.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.config.ExchangeConfig;
import stubs.transport.TransportStub;

public class HandshakeJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void handshakeStoresExchangeConfig() throws Exception {
        ExchangeConfig config = RSL.get(ConfigStorage.class).getExchangeConfig();
        assertEquals("guest", config.getAppId());
        assertEquals("rms-integration-in", config.getQueueIn());
        assertEquals("rms-integration-out", config.getQueueOut());
        assertTrue(config.getExchangeStrategy().sendEntitiesThroughHttp());
        assertTrue(config.getExchangeStrategy().sendNotificationsThroughHttp());
        Thread.sleep(2_500); // a handshake with the same answer keeps the config and the RabbitMQ connection
        // assertSame, not assertEquals: a handshake with the same answer must not replace the
        // stored config object.
        assertSame(config, RSL.get(ConfigStorage.class).getExchangeConfig());
    }

    @Test
    public void externalSystemNotFoundStopsExchangeUntilRestored() throws Exception {
        TransportStub transport = PluginFixture.transport;
        transport.setSystemKnown(false);
        assertExchangeStopsAndResumes(() -> transport.setSystemKnown(true));
    }

    @Test
    public void invalidFingerPrintsStopHandshakes() throws Exception {
        TransportStub transport = PluginFixture.transport;
        String accepted = transport.get("transport.fingerPrints");
        transport.setFingerPrints("0;other");
        try {
            PluginFixture.awaitExchange(false);
            transport.set("transport.fingerPrints", accepted);
            Thread.sleep(5_000); // two handshake intervals: no handshake comes to enable the exchange again
            assertFalse(RSL.get(ConfigStorage.class).getExchangeConfig().isExchangeEnabled());
        } finally {
            transport.set("transport.fingerPrints", accepted);
            // The plugin is restarted in every case, so later tests start with accepted
            // fingerprints and a working exchange.
            PluginFixture.stopPlugin();
            PluginFixture.start();
        }
    }

    private static void assertExchangeStopsAndResumes(Runnable restore) throws Exception {
        TransportStub transport = PluginFixture.transport;
        try {
            PluginFixture.awaitExchange(false);
            // The count is taken after a pause and compared with a second count taken 3 seconds
            // later; with RmsAlive sent every second while exchange runs, an unchanged count shows
            // sending has stopped.
            Thread.sleep(1_500);
            int alive = transport.messages(TransportStub.RMS_ALIVE).size();
            Thread.sleep(3_000); // RmsAlive runs every second while the exchange is on
            assertEquals("RmsAlive still sent", alive, transport.messages(TransportStub.RMS_ALIVE).size());
        } finally {
            // Restoring in finally leaves the stub usable for later tests even when the assertion
            // fails.
            restore.run();
        }
        PluginFixture.awaitExchange(true);
        int alive = transport.messages(TransportStub.RMS_ALIVE).size();
        // Waits up to the fixture timeout until the stub holds at least one RmsAlive more than the
        // count taken when exchange resumed.
        assertTrue("RmsAlive not resumed",
                transport.await(TransportStub.RMS_ALIVE, alive + 1, PluginFixture.TIMEOUT).size() > alive);
    }
}
