/*
 * Заглушка облачного сервиса Transport (его серверной части), которого здесь нет.
 * Написана по вызовам плагина (resto.transport.api.*, resto.rabbitmq.request.*):
 * HTTP на localhost (handshake, update-методы TransportClient, notifyentitychanged, картинки)
 * и RabbitMQ (очереди queueIn/queueOut, запросы pi/<route>).
 * Запуск отдельно: java -cp <test classpath> stubs.transport.TransportStub (настройки см. transport.properties;
 * файл перечитывается при следующем handshake после его изменения).
 */
package stubs.transport;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.util.StreamUtils;

/**
 * Both the HTTP handler and the RabbitMQ consumer on queueOut pass what arrives to store. store
 * writes each message to a numbered file in the output folder, keeps the last revision seen per
 * type and wakes callers blocked in await. A handshake rereads the settings file. Its reply asks
 * for updates from the last stored revision, or -1, only for entity types that have no revision
 * yet. An EntityChanged message on RabbitMQ is answered with a pi/ request on queueIn that carries
 * the same correlation id.
 */
public class TransportStub {

    private static final Logger log = LoggerFactory.getLogger(TransportStub.class);

    /**
     * Типы сущностей (имена SubscriptionItemType): маршрут запроса плагину, HTTP-метод обновления
     */
    private static final String[][] ENTITY_TYPES = {
            {"PaymentTypes", "Dictionaries/SendPaymentTypesUpdates", "/api/dictionaries/updatePaymentTypes"},
            {"Discounts", "Dictionaries/SendDiscountsUpdates", "/api/dictionaries/updateDiscountCardTypes"},
            {"Regions", "Dictionaries/SendRegionsUpdates", "/api/dictionaries/updateRegions"},
            {"Cities", "Dictionaries/SendCitiesUpdates", "/api/dictionaries/updateCities"},
            {"Streets", "Dictionaries/SendStreetsUpdates", "/api/dictionaries/updateStreets"},
            {"Employees", "Dictionaries/SendEmployeesUpdates", "/api/employees/updateEmployee"},
            {"Nomenclature", "Dictionaries/SendNomenclatureUpdates", "/api/products/updateNomenclature"},
            {"OrderTypes", "Dictionaries/SendOrderTypesUpdates", "/api/dictionaries/updateOrderTypes"},
            {"DeliveryRestrictions", "Dictionaries/SendDeliveryRestrictionsUpdates", "/api/geolocation/updateDeliveryRestrictions"},
            {"MarketingSources", "Dictionaries/SendMarketingSourcesUpdates", "/api/dictionaries/updateMarketingSources"},
            {"CafeSetup", "Dictionaries/SendCafeSetupUpdates", "/api/dictionaries/updateCafeSetup"},
            {"Corporation", "Dictionaries/SendCorporationUpdates", "/api/dictionaries/updateCorporation"},
            {"DeliverySettings", "Dictionaries/SendDeliverySettingsUpdates", "/api/dictionaries/updateDeliverySettings"},
            {"RestaurantSections", "Dictionaries/SendRestaurantSectionsUpdates", "/api/dictionaries/updateRestaurantSections"},
            {"RemovalTypes", "Dictionaries/SendRemovalTypesUpdates", "/api/dictionaries/updateRemovalTypes"},
            {"DeliveryConfirmationSettings", "Dictionaries/SendDeliveryConfirmationSettingsUpdates", "/api/dictionaries/updateDeliveryConfirmationSettings"},
            {"ProductCategories", "Dictionaries/SendProductCategoriesUpdates", "/api/products/updateProductCategories"},
            {"TerminalGroups", "Dictionaries/SendTerminalGroupsUpdates", "/api/dictionaries/updateTerminalGroups"},
            {"IikoCard51Settings", "Dictionaries/SendIikoCard51SettingsUpdates", "/api/dictionaries/updateIikoCard51Settings"},
            {"CancelCauses", "Dictionaries/SendCancelCausesUpdates", "/api/dictionaries/updateCancelCauses"},
            {"TipsTypes", "Dictionaries/SendTipsTypesUpdate", "/api/dictionaries/updateTipsTypes"},
            {"Tables", "Dictionaries/SendTablesUpdate", "/api/dictionaries/updateTables"},
            {"SectionSchemas", "Dictionaries/SendSectionSchemasUpdates", "/api/dictionaries/updateSectionSchemas"},
            {"ProductItemCategories", "Dictionaries/SendProductItemCategoriesUpdates", "/api/products/updateProductItemCategories"},
    };
    /** Состояние терминалов: не подписка, ревизии нет */
    private static final String[] TERMINALS_STATUS =
            {"TerminalsStatus", "Dictionaries/SendTerminalsStatus", "/api/dictionaries/updateTerminalsStatus"};

    public static final String ENTITY_CHANGED = "EntityChanged";
    public static final String RMS_ALIVE = "RmsAlive";
    public static final String SAVE_DELIVERY_RESTRICTIONS = "Geolocation/SaveDeliveryRestrictions";

    private final Path settingsFile = Paths.get(System.getProperty("transport.settings",
            "stubs/data/transport/transport.properties"));
    private final Properties overrides;
    private volatile Properties settings;
    private long settingsStamp;
    private final Path outDir;
    private final Map<String, List<String>> messages = new HashMap<>();
    private final Map<String, Long> revisions = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private volatile String lastFingerPrints;
    private HttpServer server;
    private ExecutorService executor;
    private Connection connection;
    private Channel channel;

    private TransportStub(Properties overrides) throws IOException {
        this.overrides = overrides;
        reloadSettings();
        this.outDir = Paths.get(get("transport.out"));
    }

    /**
     * Запуск с настройками из файла (transport.settings, по умолчанию stubs/data/transport/transport.properties),
     * поверх которых - системные свойства transport.*
     */
    public static TransportStub start() throws IOException {
        return start(new Properties());
    }

    /**
     * @param overrides настройки поверх файла и системных свойств
     */
    public static TransportStub start(Properties overrides) throws IOException {
        TransportStub stub = new TransportStub(overrides);
        stub.startInternal();
        return stub;
    }

    /** Читает файл настроек, если он изменился с прошлого чтения */
    private synchronized void reloadSettings() throws IOException {
        long stamp = Files.getLastModifiedTime(settingsFile).toMillis();
        if (stamp == settingsStamp) {
            return;
        }
        Properties fresh = new Properties();
        try (Reader reader = Files.newBufferedReader(settingsFile, StandardCharsets.UTF_8)) {
            fresh.load(reader);
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("transport.")) {
                fresh.setProperty(key, System.getProperty(key));
            }
        }
        fresh.putAll(overrides);
        if (settings != null) {
            log.info("Settings re-read from {}", settingsFile);
        }
        settings = fresh;
        settingsStamp = stamp;
    }

    private void startInternal() throws IOException {
        for (Path dir : new Path[]{outDir, Files.createDirectories(outDir.resolve("images"))}) {
            try (DirectoryStream<Path> old = Files.newDirectoryStream(dir, p -> !Files.isDirectory(p))) {
                for (Path path : old) {
                    Files.delete(path);
                }
            }
        }
        try {
            startRabbit();
        } catch (Exception e) {
            log.warn("Transport stub works without RabbitMQ: {}", e.toString());
        }
        int port = Integer.parseInt(get("transport.port"));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        log.info("Transport stub listens on http://localhost:{}, output in {}", port, outDir.toAbsolutePath());
    }

    private void startRabbit() throws Exception {
        String[] node = get("transport.rmqNodes").split(",")[0].trim().split(":");
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(node[0]);
        factory.setPort(node.length > 1 ? Integer.parseInt(node[1]) : 5672);
        factory.setUsername(get("transport.appId"));
        factory.setPassword(get("transport.password"));
        connection = factory.newConnection("transport-stub");
        channel = connection.createChannel();
        channel.queueDeclare(get("transport.queueIn"), true, false, false, null);
        channel.queueDeclare(get("transport.queueOut"), true, false, false, null);
        channel.basicConsume(get("transport.queueOut"), true, new DefaultConsumer(channel) {
            @Override
            public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties,
                                       byte[] body) {
                onRabbitMessage(properties, new String(body, StandardCharsets.UTF_8));
            }
        });
        log.info("Transport stub consumes {} and sends to {}", get("transport.queueOut"), get("transport.queueIn"));
    }

    public void stop() {
        try {
            if (connection != null && connection.isOpen()) {
                connection.close();
            }
        } catch (Exception e) {
            log.warn("Could not close RabbitMQ connection: {}", e.toString());
        }
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        log.info("Transport stub stopped.");
    }

    // ---- настройки

    @NotNull
    public String get(@NotNull String key) {
        String value = settings.getProperty(key);
        if (value == null) {
            throw new IllegalStateException("No setting " + key);
        }
        return value;
    }

    /** Настройка поверх файла; null - убрать */
    public synchronized void set(@NotNull String key, @Nullable String value) {
        if (value == null) {
            overrides.remove(key);
            settings.remove(key);
        } else {
            overrides.setProperty(key, value);
            settings.setProperty(key, value);
        }
    }

    /** Биты ExchangeStrategy: 1 - сущности по HTTP, 2 - нотификации по HTTP */
    public void setExchangeOptions(int exchangeOptions) {
        set("transport.exchangeOptions", String.valueOf(exchangeOptions));
    }

    /** false - handshake отвечает ExternalSystemNotFoundException */
    public void setSystemKnown(boolean known) {
        set("transport.systemKnown", String.valueOf(known));
    }

    /** Принимаемые fingerPrints ("*" - любые); другие - InvalidFingerPrintsException */
    public void setFingerPrints(@NotNull String... fingerPrints) {
        set("transport.fingerPrints", String.join("|", fingerPrints));
    }

    // ---- то, что пришло

    /** JSON сообщений типа (имя типа сущности, EntityChanged, RmsAlive, TerminalsStatus, uploadImage...) */
    @NotNull
    public List<String> messages(@NotNull String type) {
        synchronized (messages) {
            List<String> list = messages.get(type);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Ждёт, пока сообщений типа станет не меньше count, и возвращает их */
    @NotNull
    public List<String> await(@NotNull String type, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (messages) {
            long left;
            while (messages(type).size() < count && (left = end - System.currentTimeMillis()) > 0) {
                messages.wait(left);
            }
        }
        return messages(type);
    }

    /** Последняя полученная ревизия типа сущности, null - ещё ничего */
    @Nullable
    public Long revision(@NotNull String entityType) {
        return revisions.get(entityType);
    }

    private void store(@NotNull String type, @NotNull String json) {
        try {
            Files.write(outDir.resolve(String.format("%05d-%s.json", seq.incrementAndGet(), type)),
                    json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.warn("Could not write message {}: {}", type, e.toString());
        }
        JsonElement revision = parse(json).get("revision");
        if (revision != null && revision.isJsonPrimitive()) {
            revisions.put(type, revision.getAsLong());
        }
        synchronized (messages) {
            messages.computeIfAbsent(type, t -> new ArrayList<>()).add(json);
            messages.notifyAll();
        }
        log.info("Received {} ({} bytes){}", type, json.length(), revision == null ? "" : ", revision " + revision);
    }

    // ---- RabbitMQ

    private void onRabbitMessage(AMQP.BasicProperties properties, String json) {
        try {
            String type = typeOfRoute(properties.getType());
            store(type, json);
            if (ENTITY_CHANGED.equals(type)) {
                String entityType = parse(json).get("changedEntity").getAsString();
                String[] row = row(entityType);
                if (row == null) {
                    log.warn("Unknown changed entity {}", entityType);
                } else {
                    sendRequest(row[1], startRevision(entityType), properties.getCorrelationId());
                }
            }
        } catch (Exception e) {
            log.error("Could not handle message {}", properties.getType(), e);
        }
    }

    /** Тип по маршруту плагина (rms/.../NotifyEntityChanged, rms/.../UpdateCafeSetup...) */
    @NotNull
    private static String typeOfRoute(@Nullable String route) {
        String name = route == null ? "unknown" : route.substring(route.lastIndexOf('/') + 1);
        if (name.equalsIgnoreCase("NotifyEntityChanged")) {
            return ENTITY_CHANGED;
        }
        if (name.equalsIgnoreCase("ReportRmsAlive")) {
            return RMS_ALIVE;
        }
        for (String[] row : allRows()) {
            if (row[2].toLowerCase().endsWith("/" + name.toLowerCase())) {
                return row[0];
            }
        }
        return name;
    }

    /** Отправляет плагину в queueIn запрос с типом pi/<route> */
    public void sendRequest(@NotNull String route, @NotNull String json, @Nullable String correlationId)
            throws IOException {
        if (channel == null || !channel.isOpen()) {
            throw new IllegalStateException("No RabbitMQ channel");
        }
        AMQP.BasicProperties properties = new AMQP.BasicProperties.Builder()
                .type("pi/" + route)
                .contentType("application/json")
                .contentEncoding("UTF-8")
                .correlationId(correlationId == null ? UUID.randomUUID().toString() : correlationId)
                .build();
        synchronized (channel) {
            channel.basicPublish("", get("transport.queueIn"), properties, json.getBytes(StandardCharsets.UTF_8));
        }
        log.info("Sent pi/{} {}", route, json.length() > 200 ? json.substring(0, 200) + "..." : json);
    }

    /** Отправляет pi/Geolocation/SaveDeliveryRestrictions с DeliveryRestrictionsIn из файла (${crmId} - из fingerPrints) */
    public void sendSaveDeliveryRestrictions() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(get("transport.deliveryRestrictions"))),
                StandardCharsets.UTF_8);
        String crmId = lastFingerPrints == null ? get("transport.crmId") : lastFingerPrints.split(";")[0];
        sendRequest(SAVE_DELIVERY_RESTRICTIONS, json.replace("${crmId}", crmId), null);
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            String body = read(exchange.getRequestBody());
            if (path.equals("/api/externalSystem/handshake")) {
                handshake(exchange, parse(body));
                return;
            }
            if (path.equals("/stub/saveDeliveryRestrictions")) {
                sendSaveDeliveryRestrictions();
                respondJson(exchange, 200, "{}");
                return;
            }
            if (!get("transport.appId").equals(exchange.getRequestHeaders().getFirst("TrnAppId"))
                    || !get("transport.password").equals(exchange.getRequestHeaders().getFirst("TrnPassword"))) {
                log.warn("Wrong TrnAppId/TrnPassword on {}", path);
                respondJson(exchange, 401, "{\"message\":\"Unauthorized\"}");
                return;
            }
            if (path.equals("/api/rmssync/notifyentitychanged")) {
                store(ENTITY_CHANGED, body);
                JsonObject response = new JsonObject();
                response.addProperty("startRevision", startRevision(parse(body).get("changedEntity").getAsString()));
                respondJson(exchange, 200, response.toString());
            } else if (path.equals("/api/image/getUploadedImagesInfo")) {
                store("getUploadedImagesInfo", body);
                JsonObject links = new JsonObject();
                JsonElement ids = parse(body).get("imagesIds");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        if (Files.exists(outDir.resolve("images").resolve(id.getAsString()))) {
                            links.addProperty(id.getAsString(), imageLink(id.getAsString()));
                        }
                    }
                }
                JsonObject response = new JsonObject();
                response.add("imagesLinks", links);
                respondJson(exchange, 200, response.toString());
            } else if (path.equals("/api/products/uploadImage")) {
                store("uploadImage", body);
                JsonObject request = parse(body);
                String imageId = UUID.fromString(request.get("imageId").getAsString()).toString();
                String image = request.get("image").getAsString();
                byte[] bytes;
                try {
                    bytes = Base64.getDecoder().decode(image.replaceAll("\\s", ""));
                } catch (IllegalArgumentException e) {
                    respondJson(exchange, 400, "{\"message\":\"Image is not base64\"}");
                    return;
                }
                Files.write(outDir.resolve("images").resolve(imageId), bytes);
                JsonObject response = new JsonObject();
                response.add("entityId", request.get("entityId"));
                response.add("crmId", request.get("crmId"));
                response.addProperty("imageLink", imageLink(imageId));
                respondJson(exchange, 200, response.toString());
            } else {
                String[] row = rowByPath(path);
                if (row == null) {
                    respondJson(exchange, 404, "{\"message\":\"Unknown method " + path + "\"}");
                } else {
                    store(row[0], body);
                    respond(exchange, 200, "application/json", new byte[0]);
                }
            }
        } catch (Exception e) {
            log.error("Could not handle {}", path, e);
            respondJson(exchange, 500, "{\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private void handshake(HttpExchange exchange, JsonObject request) throws IOException {
        reloadSettings();
        String fingerPrints = request.has("fingerPrints") ? request.get("fingerPrints").getAsString() : "";
        lastFingerPrints = fingerPrints;
        log.info("Handshake from {}", fingerPrints);
        String accepted = "|" + get("transport.fingerPrints") + "|";
        if (!accepted.equals("|*|") && !accepted.contains("|" + fingerPrints + "|")) {
            handshakeError(exchange, "InvalidFingerPrintsException", "Invalid finger prints " + fingerPrints);
        } else if (!Boolean.parseBoolean(get("transport.systemKnown"))) {
            handshakeError(exchange, "ExternalSystemNotFoundException", "External system not found");
        } else if (!Boolean.parseBoolean(get("transport.exchangeEnabled"))) {
            handshakeError(exchange, "ExchangeDisabledException", "Exchange is disabled");
        } else {
            JsonObject response = new JsonObject();
            response.addProperty("appId", get("transport.appId"));
            response.addProperty("password", get("transport.password"));
            JsonArray nodes = new JsonArray();
            for (String node : get("transport.rmqNodes").split(",")) {
                nodes.add(node.trim());
            }
            response.add("rmqNodes", nodes);
            response.addProperty("queueIn", get("transport.queueIn"));
            response.addProperty("queueOut", get("transport.queueOut"));
            response.addProperty("handshakeInterval", get("transport.handshakeInterval"));
            response.addProperty("reportAliveInterval", get("transport.reportAliveInterval"));
            response.addProperty("terminalsStatusInterval", get("transport.terminalsStatusInterval"));
            JsonArray subscriptions = new JsonArray();
            JsonArray sendUpdates = new JsonArray();
            for (String[] row : ENTITY_TYPES) {
                JsonObject subscription = new JsonObject();
                subscription.addProperty("eventEntityType", row[0]);
                subscription.addProperty("eventSendInterval", settings.getProperty(
                        "transport.eventSendInterval." + row[0], get("transport.eventSendInterval")));
                subscriptions.add(subscription);
                if (!revisions.containsKey(row[0])) {
                    JsonObject sendUpdate = new JsonObject();
                    sendUpdate.addProperty("entityType", row[0]);
                    sendUpdate.addProperty("startRevision", startRevision(row[0]));
                    sendUpdates.add(sendUpdate);
                }
            }
            response.add("eventSubscriptions", subscriptions);
            response.addProperty("exchangeOptions", Integer.parseInt(get("transport.exchangeOptions")));
            response.add("sendUpdates", sendUpdates);
            respondJson(exchange, 200, response.toString());
        }
    }

    private void handshakeError(HttpExchange exchange, String errorCode, String message) throws IOException {
        log.info("Handshake answered {}", errorCode);
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", errorCode);
        error.addProperty("message", message);
        error.addProperty("handshakeInterval", get("transport.handshakeInterval"));
        error.addProperty("allowRetry", true);
        respondJson(exchange, 500, error.toString());
    }

    private String imageLink(String imageId) {
        return "http://localhost:" + get("transport.port") + "/images/" + imageId;
    }

    /** Ревизия, с которой плагину отправлять обновление: полученная, -1 - всё */
    private long startRevision(String entityType) {
        Long revision = revisions.get(entityType);
        return revision == null ? -1 : revision;
    }

    private void sendRequest(String route, long startRevision, String correlationId) throws IOException {
        JsonObject request = new JsonObject();
        request.addProperty("startRevision", startRevision);
        sendRequest(route, request.toString(), correlationId);
    }

    private static void respondJson(HttpExchange exchange, int status, String json) throws IOException {
        respond(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtils.copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject parse(String json) {
        JsonElement element = json.isEmpty() ? null : JsonParser.parseString(json);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static List<String[]> allRows() {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : ENTITY_TYPES) {
            rows.add(row);
        }
        rows.add(TERMINALS_STATUS);
        return rows;
    }

    @Nullable
    private static String[] row(String entityType) {
        for (String[] row : allRows()) {
            if (row[0].equals(entityType)) {
                return row;
            }
        }
        return null;
    }

    @Nullable
    private static String[] rowByPath(String path) {
        for (String[] row : allRows()) {
            if (row[2].equals(path)) {
                return row;
            }
        }
        return null;
    }

    /** Отдельный запуск; работает до остановки процесса */
    public static void main(String[] args) throws Exception {
        TransportStub stub = start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
    }
}
