/*
 * Wires the plugin up as a servlet context listener. On startup it does four things in order: it
 * reconfigures Logback when running under a Tomcat virtual host, reads version.txt, registers a
 * JMX MBean describing this instance, and registers a factory for every component with RSL. It
 * then asks HandshakeSettingsService to update its settings. The static factory methods build each
 * component and pull their dependencies back out through RSL.get, so the credentials provider,
 * Gson, ConfigStorage, the shared Apache HTTP client and the token provider feed the Feign
 * clients, which in turn feed EntityManager and the services. On shutdown it unregisters the
 * MBean, closes the Rabbit channels, connection factory, HTTP client and task scheduler, and
 * finally stops the Logback context.
 */
package resto;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.classic.util.StatusViaSLF4JLoggerFactory;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.spi.ContextAwareBase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import feign.Client;
import feign.Feign;
import feign.Request;
import feign.Retryer;
import feign.codec.StringDecoder;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;
import feign.httpclient.ApacheHttpClient;
import feign.sax.SAXDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultClientConnectionReuseStrategy;
import org.apache.http.impl.client.HttpClientBuilder;
import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.config.ConfigStorage;
import resto.credential.JmxRmsCredentialsProvider;
import resto.credential.RmsCredentialsProvider;
import resto.credential.StaticRmsCredentialsProvider;
import resto.jmx.PluginInstanceInfo;
import resto.rabbitmq.MessageReceiver;
import resto.rabbitmq.MessageSender;
import resto.rabbitmq.MessageSenderImpl;
import resto.rabbitmq.RabbitConnectionFactory;
import resto.server.EntityManager;
import resto.server.api.RmsApiV3RequestInterceptor;
import resto.server.api.RmsClientErrorDecoder;
import resto.server.api.RmsRequestInterceptor;
import resto.server.api.RmsRequestRetryer;
import resto.server.api.token.RmsTokenClient;
import resto.server.api.token.RmsTokenClientErrorDecoder;
import resto.server.api.token.RmsTokenProvider;
import resto.server.api.token.RmsTokenTarget;
import resto.server.api.v2.RmsApiV2Client;
import resto.server.api.v2.RmsApiV2Target;
import resto.server.api.v3.RmsApiV3Client;
import resto.server.api.v3.RmsApiV3Target;
import resto.service.HandshakeService;
import resto.service.HandshakeSettingsService;
import resto.service.HttpMessageSender;
import resto.service.NotificationService;
import resto.service.RequestController;
import resto.service.RmsAliveTask;
import resto.service.SubscriptionService;
import resto.service.TerminalStatusTask;
import resto.service.rms.DeliveryRestrictionsService;
import resto.service.rms.DiscountCardTypeService;
import resto.service.rms.EmployeesService;
import resto.service.rms.ImageToTransportService;
import resto.service.rms.NomenclatureService;
import resto.service.rms.PaymentTypeService;
import resto.service.rms.RestaurantSectionService;
import resto.service.rms.SimpleEntityService;
import resto.service.rms.StreetService;
import resto.service.rms.TerminalStatusService;
import resto.service.rms.TipsTypeService;
import resto.service.rms.TransportRequestDispatcher;
import resto.transport.adapter.RmsMessageExclusionStrategy;
import resto.transport.api.HandshakeErrorDecoder;
import resto.transport.api.TransportClient;
import resto.transport.api.TransportClientRequestInterceptor;
import resto.transport.api.TransportErrorDecoder;
import resto.transport.api.TransportHandshakeClient;
import resto.transport.api.TransportHandshakeTarget;
import resto.transport.api.TransportTarget;
import resto.util.NamedThreadFactory;
import resto.util.StreamUtils;
import resto.util.TaskScheduler;
import resto.util.TomcatUtils;
import resto.xml.RestoXmlEncoder;
import resto.xml.sax.AgentInfoServerResultHandler;
import resto.xml.sax.BrdDataLoadingResponseServerResultHandler;
import resto.xml.sax.DeliveryTerminalListServerResultHandler;
import resto.xml.sax.EntitiesUpdateServerResultHandler;
import resto.xml.sax.HandshakeSettingsServerResultHandler;
import resto.xml.sax.PersistedEntityListServerResultHandler;
import resto.xml.sax.PriceListItemsServerResultHandler;
import resto.xml.sax.ServerPropertiesServerResultHandler;
import resto.xml.sax.ServerUpgradeReportServerResultHandler;
import resto.xml.sax.StringServerResultHandler;

/**
 * Инициализирует контекст и пр. работу сервлета.
 */
@WebListener
public class RmsIntegrationInitializer implements ServletContextListener {
    public RmsIntegrationInitializer() {
    }

    /**
     * Static SLF4J logger used by both the lifecycle callbacks and the static factory methods such
     * as getNotificationPeriod.
     */
    private static final Logger log = LoggerFactory.getLogger(RmsIntegrationInitializer.class);

    /**
     * Only shutdownLoggerContext uses this: it sets the Logback context on it just before stopping
     * that context.
     */
    private ContextAwareBase contextAwareBase = new ContextAwareBase();

    /**
     * Startup runs in a fixed order: logging first so later steps log to the right place, then
     * version and MBean, then component registration, then the handshake settings update.
     */
    public void contextInitialized(ServletContextEvent sce) {
        try {
            final ServletContext servletContext = sce.getServletContext();

            // log
            initializeLogger(servletContext);

            // MBean
            final String version = version();
            // The MBean is registered before init, so a failure in init still leaves it
            // registered; contextDestroyed removes it either way.
            registerMBean(version, servletContext);

            // modules
            init(version, servletContext);

            // The version string is the raw content of version.txt, so any trailing newline from
            // that file ends up in this message too.
            log.info("Transport plugin({}) init done.", version);
            // This lookup needs HandshakeSettingsService, which is the last type init registers,
            // so this call has to stay after init.
            RSL.get(HandshakeSettingsService.class).updateHandshakeSettings(5);
        } catch (Exception e) {
            // Every startup failure is logged and swallowed here, so the web application still
            // deploys even when the plugin is left partly initialised.
            log.error("Exception occurred while initializing transport plugin.", e);
        }
    }

    /**
     * Outside a virtual host nothing changes and Logback keeps whatever configuration it loaded by
     * default.
     */
    private void initializeLogger(final ServletContext servletContext) throws IOException, JoranException {
        if (TomcatUtils.isVirtualHost(servletContext)) {
            final String virtualHostname = TomcatUtils.getVirtualHostname(servletContext);

            // The cast assumes Logback is the SLF4J backend; any other backend would throw
            // ClassCastException here, and contextInitialized would catch it.
            final LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            final JoranConfigurator jc = new JoranConfigurator();
            jc.setContext(loggerContext);
            // Resetting drops the loggers and appenders from the default configuration, so only
            // what log-virtual.xml defines stays active after doConfigure.
            loggerContext.reset();

            // The host name is put on the context so that log-virtual.xml can refer to it as a
            // property, for example to build per-host file names.
            loggerContext.putProperty("virtualHostname", virtualHostname);

            // The context class loader resolves resources from the web application, so
            // log-virtual.xml is looked up inside this deployment.
            final ClassLoader classloader = Thread.currentThread().getContextClassLoader();
            try (final InputStream is = classloader.getResourceAsStream("log-virtual.xml")) {
                if (is == null) {
                    // The exception propagates to contextInitialized, which logs it, so the MBean
                    // and the components are never registered in that case.
                    throw new FileNotFoundException("There is no 'log-virtual.xml' file.");
                }
                jc.doConfigure(is);
            }
        }
    }

    /**
     * Reads the whole version.txt resource into a string; a missing file throws
     * FileNotFoundException, which aborts startup in contextInitialized.
     */
    private static String version() throws IOException {
        final ClassLoader classloader = Thread.currentThread().getContextClassLoader();
        try (InputStream is = classloader.getResourceAsStream("version.txt")) {
            if (is == null) {
                throw new FileNotFoundException("There is no 'version.txt' file.");
            }
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            StreamUtils.copy(is, outputStream);
            // new String(byte[]) decodes with the platform default charset and keeps the content
            // exactly as stored, including line breaks.
            return new String(outputStream.toByteArray());
        }
    }

    /**
     * Registers a PluginInstanceInfo MBean under a name derived from the servlet context, so each
     * deployment gets its own JMX entry.
     */
    private void registerMBean(final String version, final ServletContext servletContext) throws Exception {
        final MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        final ObjectName name = new ObjectName(PluginInstanceInfo.getPluginInstanceInfoName(servletContext));

        // A bean left over under the same name, for example after a redeploy, would make
        // registerMBean throw InstanceAlreadyExistsException, so it is removed first.
        if (mbs.isRegistered(name)) {
            log.warn("Message bean {} is already registred. Trying to unregister.", name);
            mbs.unregisterMBean(name);
        }

        // getRealPath returns null when the container cannot map the path to the file system, so
        // the MBean may receive a null path.
        final PluginInstanceInfo mbean = new PluginInstanceInfo(version, servletContext.getRealPath("."));
        mbs.registerMBean(mbean, name);
    }

    /**
     * Only registers factories; each factory reads its dependencies through RSL.get, and
     * dependencies are registered above the types that use them.
     */
    private void init(final String version, final ServletContext servletContext) {
        // credential-provider
        RSL.register(RmsCredentialsProvider.class, () -> credentialsProvider(servletContext));

        // gson
        RSL.register(Gson.class, RmsIntegrationInitializer::gson);

        // config-storage
        RSL.register(ConfigStorage.class, RmsIntegrationInitializer::configStorage);

        // task scheduler
        RSL.register(TaskScheduler.class, RmsIntegrationInitializer::taskScheduler);

        // rabbit connection factory
        RSL.register(RabbitConnectionFactory.class, RmsIntegrationInitializer::rabbitConnectionFactory);

        // rabbit message sender and receiver
        RSL.register(MessageSender.class, RmsIntegrationInitializer::rabbitMessageSender);
        // Both Rabbit endpoints are registered separately because destroy closes each one's
        // channel on its own.
        RSL.register(MessageReceiver.class, RmsIntegrationInitializer::rabbitMessageReceiver);

        // http-client
        RSL.register(CloseableHttpClient.class, RmsIntegrationInitializer::httpClient);
        // feignHttpClient wraps the CloseableHttpClient registered just above, so every Feign
        // client shares one Apache connection pool.
        RSL.register(Client.class, RmsIntegrationInitializer::feignHttpClient);

        // api
        RSL.register(RmsTokenClient.class, RmsIntegrationInitializer::rmsTokenClient);
        // rmsTokenProvider reads both the credentials provider and the token client, so it is
        // registered after both of them.
        RSL.register(RmsTokenProvider.class, RmsIntegrationInitializer::rmsTokenProvider);
        // The interceptor needs the token provider, and the V3 and V2 clients below need the
        // interceptor.
        RSL.register(RmsRequestInterceptor.class, RmsIntegrationInitializer::rmsRequestInterceptor);
        // The V3 and V2 RMS clients are registered before EntityManager, whose factory reads both
        // of them.
        RSL.register(RmsApiV3Client.class, RmsIntegrationInitializer::rmsApiV3Client);
        RSL.register(RmsApiV2Client.class, RmsIntegrationInitializer::rmsApiV2Client);
        // The handshake client and the transport client both read ConfigStorage and Gson from the
        // registrations above.
        RSL.register(TransportHandshakeClient.class, RmsIntegrationInitializer::transportHandshakeClient);
        RSL.register(TransportClient.class, RmsIntegrationInitializer::transportClient);

        // http-message-sender
        RSL.register(HttpMessageSender.class, RmsIntegrationInitializer::httpMessageSender);

        // services
        RSL.register(HandshakeService.class, RmsIntegrationInitializer::handshakeTaskScheduler);
        // The services below mix plain constructors with factories that read the scheduler, Rabbit
        // sender and transport client.
        RSL.register(SubscriptionService.class, RmsIntegrationInitializer::subscriptionService);
        // The lambda reads the notification_period environment variable when the supplier runs,
        // not when this line registers it.
        RSL.register(NotificationService.class, () -> notificationService(getNotificationPeriod()));
        // The lambda captures the version read in contextInitialized, so RmsAliveTask receives the
        // same string that the MBean shows.
        RSL.register(RmsAliveTask.class, () -> rmsAliveTaskScheduler(version));
        // TerminalStatusTask is built with no dependencies passed in.
        RSL.register(TerminalStatusTask.class, RmsIntegrationInitializer::terminalStatusTask);

        // entity
        RSL.register(EntityManager.class, RmsIntegrationInitializer::entityManager);

        // rms services
        RSL.register(DeliveryRestrictionsService.class, RmsIntegrationInitializer::deliveryRestrictionsService);
        // Each of these entity services is built on the single EntityManager; NomenclatureService
        // also needs ImageToTransportService, which is registered before it.
        RSL.register(DiscountCardTypeService.class, RmsIntegrationInitializer::discountCardTypeService);
        RSL.register(EmployeesService.class, RmsIntegrationInitializer::employeesService);
        RSL.register(ImageToTransportService.class, RmsIntegrationInitializer::imageToTransportService);
        RSL.register(NomenclatureService.class, RmsIntegrationInitializer::nomenclatureService);
        RSL.register(PaymentTypeService.class, RmsIntegrationInitializer::paymentTypeService);
        RSL.register(RestaurantSectionService.class, RmsIntegrationInitializer::restaurantSectionService);
        RSL.register(SimpleEntityService.class, RmsIntegrationInitializer::simpleEntityService);
        RSL.register(StreetService.class, RmsIntegrationInitializer::streetService);
        RSL.register(TerminalStatusService.class, RmsIntegrationInitializer::terminalStatusService);
        RSL.register(TipsTypeService.class, RmsIntegrationInitializer::tipsTypeService);

        // internal request dispatcher
        RSL.register(TransportRequestDispatcher.class, RmsIntegrationInitializer::internalRequestDispatcher);
        // internalRequestService reads the scheduler, NotificationService, dispatcher,
        // ConfigStorage and both senders, so it comes after all of them.
        RSL.register(RequestController.class, RmsIntegrationInitializer::internalRequestService);

        // handshake settings service
        RSL.register(HandshakeSettingsService.class, RmsIntegrationInitializer::handshakeSettingsService);
    }

    /**
     * Shutdown mirrors startup: MBean first, then components, and the logging context last so the
     * steps before it can still log.
     */
    public void contextDestroyed(ServletContextEvent sce) {
        log.info("Shutting down...");

        try {
            unregisterMBean(sce.getServletContext());
            // Exceptions other than the HTTP client close failure escape destroy and skip the
            // remaining close steps; they are logged below.
            destroy();
            log.info("Shutting down... Done!");
        } catch (Exception e) {
            log.error("Exception occurred while shutting down transport plugin.", e);
        } finally {
            // Runs in finally so Logback is stopped even when an earlier shutdown step throws.
            shutdownLoggerContext();
        }
    }

    /**
     * Catches its own exceptions, so a JMX failure never prevents destroy from running.
     */
    private void unregisterMBean(final ServletContext servletContext) {
        try {
            final MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            final ObjectName name = new ObjectName(PluginInstanceInfo.getPluginInstanceInfoName(servletContext));
            if (mbs.isRegistered(name)) {
                log.info("Unregister MBean.");
                mbs.unregisterMBean(name);
            }
        } catch (Exception e) {
            log.error("Exception occurred while unregister MBean.", e);
        }
    }

    /**
     * Closes the Rabbit receiver and sender channels before the connection factory, and the task
     * scheduler last; the null checks skip any component for which RSL.get returns null.
     */
    private void destroy() {
        MessageReceiver messageReceiver = RSL.get(MessageReceiver.class);
        if (messageReceiver != null) {
            log.info("Closing rabbit message receiver.");
            messageReceiver.closeChannel();
        }

        MessageSender messageSender = RSL.get(MessageSender.class);
        if (messageSender != null) {
            log.info("Closing rabbit message sender.");
            messageSender.closeChannel();
        }

        RabbitConnectionFactory factory = RSL.get(RabbitConnectionFactory.class);
        if (factory != null) {
            log.info("Closing rabbit connection factory.");
            factory.onShutdown();
        }

        // The close failure is caught here, so the task scheduler below is still shut down.
        CloseableHttpClient httpClient = RSL.get(CloseableHttpClient.class);
        if (httpClient != null) {
            log.info("Closing HttpClient.");
            try {
                httpClient.close();
            } catch (Exception e) {
                log.error("Exception occurred while closing http client.", e);
            }
        }

        TaskScheduler taskScheduler = RSL.get(TaskScheduler.class);
        if (taskScheduler != null) {
            log.info("Closing task scheduler.");
            taskScheduler.onShutdown();
        }
    }

    /**
     * Stops the logging context only when Logback backs SLF4J; with any other backend nothing
     * happens.
     */
    private void shutdownLoggerContext() {
        final ILoggerFactory iLoggerFactory = LoggerFactory.getILoggerFactory();
        if (iLoggerFactory instanceof LoggerContext) {
            final LoggerContext loggerContext = (LoggerContext) iLoggerFactory;
            contextAwareBase.setContext(loggerContext);
            // Records a status message before stopping; loggerContext.stop then stops the
            // appenders, so logging after this point is not written by them.
            StatusViaSLF4JLoggerFactory.addInfo("About to stop " + loggerContext.getClass().getCanonicalName() + " [" + loggerContext.getName() + "]", this);
            loggerContext.stop();
        }
    }

    /**
     * Picks the credentials source from the plugin_dev environment variable.
     */
    static RmsCredentialsProvider credentialsProvider(final ServletContext servletContext) {
        // Boolean.parseBoolean yields true only for "true" in any letter case; an unset variable
        // (null) or any other value selects the JMX-based provider.
        final boolean isDev = Boolean.parseBoolean(System.getenv("plugin_dev"));
        if (isDev) {
            return StaticRmsCredentialsProvider.create(servletContext.getContextPath());
        }
        return JmxRmsCredentialsProvider.create(servletContext);
    }

    /**
     * Builds the Gson shared by the V2 client and the transport clients.
     */
    static Gson gson() {
        // serializeNulls writes null fields as JSON null instead of omitting them,
        // disableHtmlEscaping keeps characters such as < and & literal, and the exclusion strategy
        // applies only to serialization.
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new RmsMessageExclusionStrategy())
                .disableHtmlEscaping()
                .serializeNulls()
                .create();
    }

    static ConfigStorage configStorage() {
        return new ConfigStorage();
    }

    static TaskScheduler taskScheduler() {
        // The thread factory names the scheduler's threads, which makes them easy to tell apart in
        // thread dumps.
        final ThreadFactory threadFactory = new NamedThreadFactory("RmsIntegration_TaskScheduler");
        return new TaskScheduler(2, threadFactory);
    }

    static RabbitConnectionFactory rabbitConnectionFactory() {
        final ThreadFactory threadFactory = new NamedThreadFactory("RmsIntegration_Rabbit");
        return new RabbitConnectionFactory(threadFactory);
    }

    static MessageSender rabbitMessageSender() {
        return new MessageSenderImpl();
    }

    static MessageReceiver rabbitMessageReceiver() {
        return new MessageReceiver();
    }

    /**
     * Automatic retries are turned off so retrying is left to each Feign client's Retryer, and
     * connections idle for 5 seconds are evicted by a background thread that closing the client
     * stops.
     */
    static CloseableHttpClient httpClient() {
        return HttpClientBuilder
                .create()
                .disableAutomaticRetries()
                .setConnectionReuseStrategy(DefaultClientConnectionReuseStrategy.INSTANCE)
                .evictIdleConnections(5L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Adapts the shared Apache client to Feign's Client interface; closing that client in destroy
     * affects every Feign client built on it.
     */
    static Client feignHttpClient() {
        return new ApacheHttpClient(RSL.get(CloseableHttpClient.class));
    }

    /**
     * The token client decodes responses as plain strings and never retries, so a failed token
     * request surfaces at once through RmsTokenClientErrorDecoder.
     */
    static RmsTokenClient rmsTokenClient() {
        return Feign.builder()
                .client(RSL.get(Client.class))
                .decoder(new StringDecoder())
                .errorDecoder(new RmsTokenClientErrorDecoder())
                .retryer(Retryer.NEVER_RETRY)
                .target(new RmsTokenTarget(RSL.get(RmsCredentialsProvider.class)));
    }

    /**
     * The token provider gets both the credentials and the token client, and RmsRequestInterceptor
     * and the RMS retryers share this one instance.
     */
    static RmsTokenProvider rmsTokenProvider() {
        final RmsCredentialsProvider credentialsProvider = RSL.get(RmsCredentialsProvider.class);
        final RmsTokenClient rmsTokenClient = RSL.get(RmsTokenClient.class);
        return new RmsTokenProvider(credentialsProvider, rmsTokenClient);
    }

    static RmsRequestInterceptor rmsRequestInterceptor() {
        return new RmsRequestInterceptor(RSL.get(RmsTokenProvider.class));
    }

    static RmsApiV3Client rmsApiV3Client() {
        final RmsCredentialsProvider credentialsProvider = RSL.get(RmsCredentialsProvider.class);

        // The V3 client uses 300000 ms (five minutes) for both connect and read timeouts and
        // exchanges XML. SAXDecoder chooses the registered handler whose result type matches the
        // method's return type. Both request interceptors run in list order, and RmsRequestRetryer
        // receives the token provider.
        return Feign.builder()
                .client(RSL.get(Client.class))
                .options(new Request.Options(300_000, 300_000))
                .decoder(
                        SAXDecoder.builder()
                                .registerContentHandler(AgentInfoServerResultHandler.class)
                                .registerContentHandler(BrdDataLoadingResponseServerResultHandler.class)
                                .registerContentHandler(DeliveryTerminalListServerResultHandler.class)
                                .registerContentHandler(EntitiesUpdateServerResultHandler.class)
                                .registerContentHandler(HandshakeSettingsServerResultHandler.class)
                                .registerContentHandler(PersistedEntityListServerResultHandler.class)
                                .registerContentHandler(PriceListItemsServerResultHandler.class)
                                .registerContentHandler(ServerPropertiesServerResultHandler.class)
                                .registerContentHandler(ServerUpgradeReportServerResultHandler.class)
                                .registerContentHandler(StringServerResultHandler.class)
                                .build()
                )
                .encoder(new RestoXmlEncoder())
                .errorDecoder(new RmsClientErrorDecoder())
                .requestInterceptors(Arrays.asList(RSL.get(RmsRequestInterceptor.class), new RmsApiV3RequestInterceptor()))
                .retryer(new RmsRequestRetryer(RSL.get(RmsTokenProvider.class), 2))
                .target(new RmsApiV3Target(credentialsProvider));
    }

    /**
     * The V2 client exchanges JSON through the shared Gson and uses the same interceptor, error
     * decoder and retryer setup as V3, without the V3-specific interceptor or timeouts.
     */
    static RmsApiV2Client rmsApiV2Client() {
        final Gson gson = RSL.get(Gson.class);
        final RmsCredentialsProvider credentialsProvider = RSL.get(RmsCredentialsProvider.class);

        return Feign.builder()
                .client(RSL.get(Client.class))
                .encoder(new GsonEncoder(gson))
                .decoder(new GsonDecoder(gson))
                .errorDecoder(new RmsClientErrorDecoder())
                .requestInterceptor(RSL.get(RmsRequestInterceptor.class))
                .retryer(new RmsRequestRetryer(RSL.get(RmsTokenProvider.class), 2))
                .target(new RmsApiV2Target(credentialsProvider));
    }

    /**
     * The handshake client has no request interceptor and never retries; its target is built from
     * ConfigStorage.
     */
    static TransportHandshakeClient transportHandshakeClient() {
        final Gson gson = RSL.get(Gson.class);

        return Feign.builder()
                .client(RSL.get(Client.class))
                .retryer(Retryer.NEVER_RETRY)
                .encoder(new GsonEncoder(gson))
                .decoder(new GsonDecoder(gson))
                .errorDecoder(new HandshakeErrorDecoder())
                .target(new TransportHandshakeTarget(RSL.get(ConfigStorage.class)));
    }

    /**
     * No retryer is set here, so Feign falls back to its default Retryer; each request passes
     * through TransportClientRequestInterceptor built on ConfigStorage.
     */
    static TransportClient transportClient() {
        final Gson gson = RSL.get(Gson.class);
        final ConfigStorage configStorage = RSL.get(ConfigStorage.class);

        return Feign.builder()
                .client(RSL.get(Client.class))
                .encoder(new GsonEncoder(gson))
                .decoder(new GsonDecoder(gson))
                .requestInterceptor(new TransportClientRequestInterceptor(configStorage))
                .errorDecoder(new TransportErrorDecoder())
                .target(new TransportTarget(configStorage));
    }

    static HandshakeService handshakeTaskScheduler() {
        return new HandshakeService();
    }

    static SubscriptionService subscriptionService() {
        return new SubscriptionService();
    }

    /**
     * Returns the notification period, taken from the notification_period environment variable.
     */
    private static int getNotificationPeriod() {
        // The period defaults to 35; the log message below calls the unit seconds.
        int notificationPeriod = 35;
        try {
            // An unset variable makes Integer.parseInt(null) throw NumberFormatException, as does
            // text like "abc", and both keep 35; "60" yields 60, and zero or negative numbers are
            // accepted unchanged.
            notificationPeriod = Integer.parseInt(System.getenv("notification_period"));
        } catch (Exception e) {
            log.info("Notification period is set to default value: {} seconds.", notificationPeriod);
        }
        return notificationPeriod;
    }

    /**
     * Passes the period with the scheduler, ConfigStorage, Rabbit sender and transport client to
     * NotificationService.
     */
    static NotificationService notificationService(int notificationPeriod) {
        final TaskScheduler scheduler = RSL.get(TaskScheduler.class);
        final ConfigStorage configStorage = RSL.get(ConfigStorage.class);
        final MessageSender messageSender = RSL.get(MessageSender.class);
        final TransportClient transportClient = RSL.get(TransportClient.class);

        return new NotificationService(notificationPeriod, scheduler, configStorage, messageSender, transportClient);
    }

    /**
     * Only passes the version string along; the name says scheduler, but the method just
     * constructs RmsAliveTask.
     */
    static RmsAliveTask rmsAliveTaskScheduler(final String version) {
        return new RmsAliveTask(version);
    }

    static TerminalStatusTask terminalStatusTask() {
        return new TerminalStatusTask();
    }

    /**
     * EntityManager gets both RMS API clients, and every entity service below is built on the
     * instance RSL returns.
     */
    static EntityManager entityManager() {
        final RmsApiV2Client apiV2Client = RSL.get(RmsApiV2Client.class);
        final RmsApiV3Client apiV3Client = RSL.get(RmsApiV3Client.class);

        return new EntityManager(apiV2Client, apiV3Client);
    }

    static DeliveryRestrictionsService deliveryRestrictionsService() {
        return new DeliveryRestrictionsService(RSL.get(EntityManager.class));
    }

    static DiscountCardTypeService discountCardTypeService() {
        return new DiscountCardTypeService(RSL.get(EntityManager.class));
    }

    static EmployeesService employeesService() {
        return new EmployeesService(RSL.get(EntityManager.class));
    }

    /**
     * Needs both EntityManager and TransportClient, and NomenclatureService in turn reads this
     * service.
     */
    static ImageToTransportService imageToTransportService() {
        final EntityManager entityManager = RSL.get(EntityManager.class);
        final TransportClient transportClient = RSL.get(TransportClient.class);

        return new ImageToTransportService(entityManager, transportClient);
    }

    static NomenclatureService nomenclatureService() {
        final EntityManager entityManager = RSL.get(EntityManager.class);
        final ImageToTransportService imageService = RSL.get(ImageToTransportService.class);

        return new NomenclatureService(entityManager, imageService);
    }

    static PaymentTypeService paymentTypeService() {
        return new PaymentTypeService(RSL.get(EntityManager.class));
    }

    static RestaurantSectionService restaurantSectionService() {
        return new RestaurantSectionService(RSL.get(EntityManager.class));
    }

    static SimpleEntityService simpleEntityService() {
        return new SimpleEntityService(RSL.get(EntityManager.class));
    }

    static StreetService streetService() {
        return new StreetService(RSL.get(EntityManager.class));
    }

    static TerminalStatusService terminalStatusService() {
        return new TerminalStatusService(RSL.get(EntityManager.class));
    }

    static TipsTypeService tipsTypeService() {
        return new TipsTypeService(RSL.get(EntityManager.class));
    }

    static TransportRequestDispatcher internalRequestDispatcher() {
        return new TransportRequestDispatcher();
    }

    /**
     * Wraps the transport client, so transport requests take its default Feign retry behaviour.
     */
    static HttpMessageSender httpMessageSender() {
        return new HttpMessageSender(RSL.get(TransportClient.class));
    }

    /**
     * Besides building the controller, this factory has a side effect on the MessageSender
     * registered with RSL.
     */
    static RequestController internalRequestService() {
        final TaskScheduler taskScheduler = RSL.get(TaskScheduler.class);
        final NotificationService notifier = RSL.get(NotificationService.class);
        final TransportRequestDispatcher dispatcher = RSL.get(TransportRequestDispatcher.class);
        final ConfigStorage configStorage = RSL.get(ConfigStorage.class);
        final MessageSender messageSender = RSL.get(MessageSender.class);
        final HttpMessageSender httpMessageSender = RSL.get(HttpMessageSender.class);

        final RequestController controller = new RequestController(taskScheduler, notifier, dispatcher, configStorage, messageSender, httpMessageSender);
        // Registers the controller as the sender's connection listener, so the sender reports
        // connection events back to it; this holds only for the MessageSender instance RSL
        // returned here.
        messageSender.setConnectionListener(controller);
        return controller;
    }

    /**
     * Built with no dependencies; contextInitialized calls updateHandshakeSettings on it once all
     * registrations are done.
     */
    static HandshakeSettingsService handshakeSettingsService() {
        return new HandshakeSettingsService();
    }
}
