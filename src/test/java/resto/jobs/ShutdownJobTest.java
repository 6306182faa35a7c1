/*
 * Stops the deployed plug-in and checks that its runtime pieces are torn down, then brings it back
 * and checks they return. The test opens its own connection to the local RabbitMQ broker and waits
 * for one consumer on rms-integration-in. It keeps the TaskScheduler from RSL and calls
 * PluginFixture.stopPlugin. After the stop it expects no consumer on the queue, no registered
 * PluginInstanceInfo MBean and a scheduler that rejects new tasks. PluginFixture.start then has to
 * restore both the consumer and the MBean.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.lang.management.ManagementFactory;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

import resto.RSL;
import resto.util.TaskScheduler;

public class ShutdownJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void contextDestroyedClosesChannelsSchedulerAndUnregistersMBean() throws Exception {
        ObjectName mbean = new ObjectName(
                "resto.plugins:type=PluginInstanceInfo,host=\"localhost\",context=\"/transport-plugin\"");
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("localhost");
        try (Connection connection = factory.newConnection("shutdown-job-test");
             Channel channel = connection.createChannel()) {
            assertEquals(1, awaitConsumers(channel, 1));
            // Taken before the stop so that the rejection check below runs against the scheduler
            // instance the running plug-in used.
            TaskScheduler scheduler = RSL.get(TaskScheduler.class);
            PluginFixture.stopPlugin();
            try {
                assertEquals(0, channel.queueDeclarePassive("rms-integration-in").getConsumerCount());
                assertFalse(ManagementFactory.getPlatformMBeanServer().isRegistered(mbean));
                try {
                    // Scheduling on a shut-down executor throws RejectedExecutionException, so
                    // reaching the next line means the scheduler still accepts tasks.
                    scheduler.schedule(() -> { }, 1, TimeUnit.SECONDS);
                    throw new AssertionError("task scheduler still runs");
                } catch (RejectedExecutionException expected) {
                    // closed
                }
            } finally {
                // Redeployed in finally so that a failed check here still leaves a deployed
                // plug-in for the assertions below and for other test classes.
                PluginFixture.deploy();
            }
            // redeployed, no handshake yet: an RMS push is told to stop
            assertEquals("STOP", PluginFixture.push("transport-integration-1"));
            PluginFixture.start();
            assertEquals(1, awaitConsumers(channel, 1));
            assertTrue(ManagementFactory.getPlatformMBeanServer().isRegistered(mbean));
        }
    }

    /**
     * Polls the queue's consumer count every 100 ms until it equals count or PluginFixture.TIMEOUT
     * ms pass. It returns the last count read, so a timeout shows up as a mismatch in assertEquals
     * rather than as an exception.
     */
    private static int awaitConsumers(Channel channel, int count) throws Exception {
        long end = System.currentTimeMillis() + PluginFixture.TIMEOUT;
        int consumers;
        while ((consumers = channel.queueDeclarePassive("rms-integration-in").getConsumerCount()) != count
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        return consumers;
    }
}
