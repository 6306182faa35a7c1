package resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import resto.config.ConfigStorage;
import resto.config.ExchangeConfig;
import resto.rabbitmq.ChannelClosedException;
import resto.rabbitmq.MessageReceiver;
import resto.rabbitmq.MessageSender;
import resto.rabbitmq.RabbitConnectionFactory;
import resto.rabbitmq.request.TransportRequest;
import resto.rabbitmq.request.TransportRequestType;
import resto.rabbitmq.request.TransportRevisionIntRequest;
import resto.service.NotificationService;
import resto.service.RequestController;
import resto.service.rms.TransportRequestDispatcher;
import resto.tracing.CorrelationId;
import resto.tracing.TraceUtils;
import resto.transport.api.dto.HandshakeResponse;
import resto.transport.exchange.CitiesUpdate;
import resto.util.TaskScheduler;

/**
 * Sending and receiving through the real RabbitMQ on localhost:5672, wired like {@link RmsIntegrationInitializer}.
 */
public class RabbitExchangeTest {

    private static final String QUEUE_IN = "test.in." + UUID.randomUUID();
    private static final String QUEUE_OUT = "test.out." + UUID.randomUUID();
    private static final BlockingQueue<TransportRequest> requests = new LinkedBlockingQueue<>();

    private static Connection connection;
    private static Channel channel;
    private static HandshakeResponse handshake;

    @BeforeClass
    public static void setUp() throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost("localhost");
        connection = factory.newConnection();
        channel = connection.createChannel();
        channel.queueDeclare(QUEUE_IN, false, false, false, null);
        channel.queueDeclare(QUEUE_OUT, false, false, false, null);

        handshake = new HandshakeResponse();
        handshake.setAppId("guest");
        handshake.setPassword("guest");
        handshake.setRmqNodes(Collections.singleton("localhost:5672"));
        handshake.setQueueIn(QUEUE_IN);
        handshake.setQueueOut(QUEUE_OUT);

        RSL.register(Gson.class, RmsIntegrationInitializer::gson);
        RSL.register(ConfigStorage.class, RmsIntegrationInitializer::configStorage);
        RSL.register(TaskScheduler.class, RmsIntegrationInitializer::taskScheduler);
        RSL.register(RabbitConnectionFactory.class, RmsIntegrationInitializer::rabbitConnectionFactory);
        RSL.register(MessageSender.class, RmsIntegrationInitializer::rabbitMessageSender);
        RSL.register(MessageReceiver.class, RmsIntegrationInitializer::rabbitMessageReceiver);
        RSL.register(RequestController.class, () -> {
            TaskScheduler scheduler = RSL.get(TaskScheduler.class);
            ConfigStorage storage = RSL.get(ConfigStorage.class);
            MessageSender sender = RSL.get(MessageSender.class);
            NotificationService notifier = new NotificationService(35, scheduler, storage, sender, null);
            return new RequestController(scheduler, notifier, new TransportRequestDispatcher(), storage, sender, null) {
                @Override
                public void onTransportRequest(TransportRequest request) {
                    requests.add(request);
                }
            };
        });
        RSL.get(RabbitConnectionFactory.class).updateConnectionProperties(ExchangeConfig.of(handshake));
    }

    @Before
    public void enableExchange() {
        RSL.get(ConfigStorage.class).updateExchangeConfig(ExchangeConfig.of(handshake));
        requests.clear();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        RSL.get(MessageReceiver.class).closeChanel();
        RSL.get(MessageSender.class).closeChanel();
        RSL.get(RabbitConnectionFactory.class).onShutdown();
        RSL.get(TaskScheduler.class).onShutdown();
        channel.queueDelete(QUEUE_IN);
        channel.queueDelete(QUEUE_OUT);
        connection.close();
    }

    @Test
    public void sendPutsJsonWithRouteAndCorrelationOnQueueOut() throws Exception {
        TraceUtils.set(new CorrelationId("corr-send-1"));
        try {
            RSL.get(MessageSender.class).send(new CitiesUpdate(Collections.emptyList(), 4, 1000L, "crm-1"));
        } finally {
            TraceUtils.clean();
        }

        GetResponse response = null;
        for (int i = 0; i < 50 && response == null; i++) {
            response = channel.basicGet(QUEUE_OUT, true);
            if (response == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("nothing on " + QUEUE_OUT, response);
        AMQP.BasicProperties props = response.getProps();
        assertEquals("rms/Dictionaries/UpdateCities", props.getType());
        assertEquals("corr-send-1", props.getCorrelationId());
        assertEquals("application/json", props.getContentType());
        assertEquals("{\"cities\":[],\"crmId\":\"crm-1\",\"timestamp\":1000,\"revision\":4}",
                new String(response.getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void requestOnQueueInReachesController() throws Exception {
        RSL.get(MessageReceiver.class).checkConnection();
        publishIn("pi/Dictionaries/SendNothing", "c-bad", "{\"startRevision\":1}");
        publishIn("pi/Dictionaries/SendCitiesUpdates", "corr-recv-1", "{\"startRevision\":3}");

        TransportRequest request = requests.poll(5, TimeUnit.SECONDS);
        assertNotNull("no request reached the controller", request);
        assertEquals(TransportRequestType.SEND_CITIES_UPDATE, request.getType());
        assertEquals(3, ((TransportRevisionIntRequest) request).getRevision());
        assertEquals("corr-recv-1", request.getCorrelationId().getId());
        assertNull("the unknown route must be dropped", requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void sendWhenExchangeDisabledThrows() throws Exception {
        MessageSender sender = RSL.get(MessageSender.class);
        sender.closeChanel();
        RSL.get(ConfigStorage.class).setExchangeDisabled();
        try {
            sender.send(new CitiesUpdate(Collections.emptyList(), 1, 1L, "crm-1"));
            fail("sent while exchange disabled");
        } catch (ChannelClosedException expected) {
            // ok
        }
    }

    private static void publishIn(String type, String correlationId, String body) throws Exception {
        AMQP.BasicProperties props = new AMQP.BasicProperties.Builder().type(type).correlationId(correlationId).build();
        channel.basicPublish("", QUEUE_IN, props, body.getBytes(StandardCharsets.UTF_8));
    }
}
