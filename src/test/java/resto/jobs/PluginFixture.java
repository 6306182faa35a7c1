package resto.jobs;

import java.io.File;
import java.util.List;
import java.util.Properties;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

import resto.RSL;
import resto.RmsIntegrationInitializer;
import resto.config.ConfigStorage;
import resto.config.ExchangeConfig;
import resto.rabbitmq.request.TransportRequestFactory;
import resto.rabbitmq.request.TransportRequestType;
import resto.service.RequestController;
import resto.servlet.NotificationsCallbackServlet;
import resto.tracing.TraceUtils;
import stubs.rms.RmsStub;
import stubs.transport.TransportStub;

/**
 * Test wiring, once per test JVM: the RMS and Transport stand-ins on localhost and the plug-in in an embedded Tomcat 9
 * at http://localhost:8080/transport-plugin, started by Tomcat through its own listener, as the start script does.
 * The plug-in runs in dev mode (surefire sets plugin_dev=true and notification_period=1).
 */
final class PluginFixture {

    static final long TIMEOUT = 60_000;

    static RmsStub rms;
    static TransportStub transport;
    private static Tomcat tomcat;

    static synchronized void start() throws Exception {
        if (rms == null) {
            rms = RmsStub.start(9080);
            Properties settings = new Properties();
            settings.setProperty("transport.handshakeInterval", "00:00:02");
            settings.setProperty("transport.reportAliveInterval", "00:00:01");
            settings.setProperty("transport.eventSendInterval", "00:00:01");
            settings.setProperty("transport.exchangeOptions", "3");
            transport = TransportStub.start(settings);
        }
        if (tomcat == null) {
            tomcat = new Tomcat();
            tomcat.setPort(8080);
            tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
            tomcat.getConnector();
            Context context = tomcat.addContext("/transport-plugin", new File("target").getAbsolutePath());
            context.addApplicationListener(RmsIntegrationInitializer.class.getName());
            Tomcat.addServlet(context, "NotificationsCallbackServlet", new NotificationsCallbackServlet());
            context.addServletMappingDecoded("/notificationsCallback", "NotificationsCallbackServlet");
            tomcat.start();
            awaitExchange(true);
        }
    }

    /** Stops the plug-in (Tomcat calls contextDestroyed); the next start() deploys it anew. */
    static synchronized void stopPlugin() throws Exception {
        tomcat.stop();
        tomcat.destroy();
        tomcat = null;
    }

    static void awaitExchange(boolean enabled) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            ConfigStorage storage = RSL.get(ConfigStorage.class);
            ExchangeConfig config = storage == null ? null : storage.getExchangeConfig();
            if (config != null && config.isExchangeEnabled() == enabled) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("exchange enabled never became " + enabled);
    }

    /** Asks the plug-in for an update as Transport does and returns the JSON that reaches the Transport stand-in. */
    static String request(TransportRequestType type, long revision, String transportType) throws Exception {
        int before = transport.messages(transportType).size();
        RSL.get(RequestController.class).onTransportRequest(TransportRequestFactory.create(type, revision, TraceUtils.getNew()));
        List<String> messages = transport.await(transportType, before + 1, TIMEOUT);
        if (messages.size() <= before) {
            throw new AssertionError("no " + transportType + " arrived");
        }
        return messages.get(messages.size() - 1);
    }
}
