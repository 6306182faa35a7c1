package resto.jobs;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.config.ExchangeConfig;
import resto.rabbitmq.request.TransportRequestFactory;
import resto.rabbitmq.request.TransportRequestType;
import resto.service.RequestController;
import resto.tracing.TraceUtils;
import resto.util.StreamUtils;
import stubs.rms.RmsStub;
import stubs.transport.TransportStub;

/**
 * Test wiring, once per test JVM: the RMS and Transport stand-ins on localhost and the plug-in's own web app
 * (src/main/webapp with target/classes as WEB-INF/classes, annotations scanned) in an embedded Tomcat 9 at
 * http://localhost:8080/transport-plugin, as the start script deploys the WAR. Classes load from the test class path
 * first, so tests and plug-in share one RSL. The plug-in runs in dev mode (surefire sets plugin_dev=true and
 * notification_period=1).
 */
final class PluginFixture {

    /**
     * Given in milliseconds and shared by every wait in the tests.
     */
    static final long TIMEOUT = 60_000;

    static RmsStub rms;
    static TransportStub transport;
    private static Tomcat tomcat;

    /**
     * Every test class calls this, and it must be idempotent. Only what is not running is
     * deployed, and then it waits until the first handshake enables the exchange.
     */
    static synchronized void start() throws Exception {
        deploy();
        awaitExchange(true);
    }

    /** Deploys the plug-in unless it runs; its handshake follows 5 s later. */
    static synchronized void deploy() throws Exception {
        if (rms == null) {
            rms = RmsStub.start(9080);
            Properties settings = new Properties();
            // Intervals are written as hh:mm:ss: handshake every 2 s, RmsAlive and events every
            // second. Exchange options 3 means notifications go over HTTP.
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
            // In embedded Tomcat 9 this call creates the default connector. Without it nothing
            // listens on the port.
            tomcat.getConnector();
            tomcat.setAddDefaultWebXmlToWebapp(false); // no JSP servlet: the plug-in has no JSP
            StandardContext context = (StandardContext) tomcat.addWebapp("/transport-plugin",
                    new File("src/main/webapp").getAbsolutePath());
            WebResourceRoot resources = new StandardRoot(context);
            // Mounts target/classes as WEB-INF/classes, so the web app runs the freshly compiled
            // classes without a WAR.
            resources.addPreResources(new DirResourceSet(resources, "/WEB-INF/classes",
                    new File("target/classes").getAbsolutePath(), "/"));
            context.setResources(resources);
            // With parent-first loading, the plug-in uses the test class path's classes, so tests
            // see the same RSL instances.
            context.setDelegate(true);
            tomcat.start();
        }
    }

    /** Stops the plug-in (Tomcat calls contextDestroyed); the next start() deploys it anew. */
    static synchronized void stopPlugin() throws Exception {
        tomcat.stop();
        tomcat.destroy();
        // Setting this to null lets deploy() build a new Tomcat next time.
        tomcat = null;
    }

    static void awaitExchange(boolean enabled) throws InterruptedException {
        await("exchange enabled never became " + enabled, () -> {
            ConfigStorage storage = RSL.get(ConfigStorage.class);
            // Before the web app has registered its ConfigStorage, RSL gives null, which counts as
            // "not yet".
            ExchangeConfig config = storage == null ? null : storage.getExchangeConfig();
            return config != null && config.isExchangeEnabled() == enabled;
        });
    }

    /** Polls the condition until it holds; fails with that message after TIMEOUT. */
    static void await(String failure, BooleanSupplier condition) throws InterruptedException {
        // The condition is always tested at least once and then polled every 100 ms until the
        // deadline.
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError(failure);
            }
            Thread.sleep(100);
        }
    }

    /** Posts an RMS push for a changed city to the plug-in's callback, as RMS does, and returns its result. */
    static String push(String alias) throws Exception {
        // One updated City (Moscow) in revisions 0 to 10. The alias is placed into the JSON as it
        // is.
        String json = "{\"subscriberAlias\":\"" + alias + "\",\"revisionFrom\":0,\"revisionTo\":10,"
                + "\"instanceId\":\"5e7a0000-0000-4000-8000-000000000001\",\"classStatistics\":{\"City\":"
                + "{\"created\":[],\"updated\":[\"00000010-0000-4000-8000-000000000001\"],\"deleted\":[]}}}";
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://localhost:8080/transport-plugin/notificationsCallback").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            StreamUtils.copy(in, body);
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject().get("result").getAsString();
    }

    /** Asks the plug-in for an update as Transport does and returns the JSON that reaches the Transport stand-in. */
    static String request(TransportRequestType type, long revision, String transportType) throws Exception {
        // The count is taken first so that a message from an earlier request is not returned.
        int before = transport.messages(transportType).size();
        // This calls the controller directly instead of going through a queue.
        RSL.get(RequestController.class).onTransportRequest(TransportRequestFactory.create(type, revision, TraceUtils.getNew()));
        List<String> messages = transport.await(transportType, before + 1, TIMEOUT);
        // await can return fewer messages when the timeout passes, so the count is checked here.
        if (messages.size() <= before) {
            throw new AssertionError("no " + transportType + " arrived");
        }
        return messages.get(messages.size() - 1);
    }
}
