/*
 * Checks that plug-in start loaded the handshake settings (Transport URL and crmId 1001) into
 * ConfigStorage, and that the RMS v3 client logs in again after the stub expires its tokens.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.server.api.v3.RmsApiV3Client;
import resto.server.api.v3.dto.EmptyRequest;

public class StartJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void startReadsHandshakeSettings() {
        assertEquals("http://localhost:9090", RSL.get(ConfigStorage.class).getHandshakeConfig().getTransportUrl());
        assertEquals("1001", RSL.get(ConfigStorage.class).getHandshakeConfig().getCrmId());
    }

    @Test
    public void expiredTokenLeadsToNewLogin() {
        // Read first so the later comparison proves a fresh login happened and was not just left
        // over from start.
        int logins = PluginFixture.rms.getLoginCount();
        PluginFixture.rms.expireTokens();
        assertEquals("1001", RSL.get(RmsApiV3Client.class).getHandshakeSettings(EmptyRequest.of()).getResultValue().getCrmId());
        assertTrue(PluginFixture.rms.getLoginCount() > logins);
    }
}
