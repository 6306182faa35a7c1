/*
 * Posts an RMS push under an alias the plug-in does not recognise and expects the callback's
 * "result" to be STOP.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class PushCallbackJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void unknownAliasGetsStop() throws Exception {
        assertEquals("STOP", PluginFixture.push("transport-integration-unknown"));
    }
}
