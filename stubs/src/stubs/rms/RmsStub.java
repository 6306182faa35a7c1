/*
 * Stand-in for the RMS restaurant server, the host program that loads the plug-in and that every job reads from.
 * It can't be had here, so this plain HTTP server answers the plug-in's own calls, written from those calls only
 * (RmsTokenClient, RmsRequestInterceptor, RmsApiV3Client with MethodArgumentsSerializer and the resto.xml.sax handlers,
 * RmsApiV2Client, NotificationsCallbackServlet):
 *   GET  /resto/api/auth?login=&pass=   token when user and password match, else 401
 *   GET  /resto/api/logout?key=
 *   POST /resto/api/v3/<Service.method> <args> XML -> <result><status>SUCCESS</status><resultValue><r>…</r></resultValue></result>
 *   POST /resto/api/v2/push/subscribe, /unsubscribe, /resto/api/v2/entities/products/list (JSON)
 * Every call but auth needs the cookie key=<live token>, else 401. Entities come from the data file (RmsData); when they
 * change (the file changes while it runs, updateDeliveryRestrictions, putEntity) the subscribers of their classes get
 * a RmsPushNotificationCallbackRequest after their period; a subscriber that answers STOP is dropped.
 * Settings (system properties): rms.port (9080), rms.user / rms.password (admin / admin),
 * transport.url (http://localhost:9090), rms.data (stubs/data/rms/rms-data.xml).
 */
package stubs.rms;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import org.w3c.dom.Element;

import resto.server.api.v2.dto.ChildModifier;
import resto.server.api.v2.dto.SubscribeRequest;
import resto.server.api.v2.dto.SubscriptionEntity;
import resto.server.api.v2.dto.SubscriptionResult;
import resto.servlet.RmsPushNotificationCallbackItem;
import resto.servlet.RmsPushNotificationCallbackRequest;
import resto.util.NamedThreadFactory;
import resto.util.StreamUtils;

import static stubs.rms.RmsData.child;
import static stubs.rms.RmsData.cls;
import static stubs.rms.RmsData.deleted;
import static stubs.rms.RmsData.eid;
import static stubs.rms.RmsData.esc;
import static stubs.rms.RmsData.items;
import static stubs.rms.RmsData.revision;
import static stubs.rms.RmsData.text;
import static stubs.rms.RmsData.xml;

/**
 * Requests go through handle, which lets auth and logout pass and otherwise asks for a key cookie
 * holding a token that auth issued; expireTokens clears these tokens. It then sends the request to
 * v3, subscribe or childModifiers, and any exception becomes a 500 reply. Reads and writes of the
 * loaded data lock the stub object; the push thread runs checkDataFile once a second after start.
 * put records each change on the matching Subscriber objects. A subscriber's first pending change
 * schedules send after its period, which posts the gathered ids with the revision range since its
 * last push.
 */
public class RmsStub {

    private static final String API = "/resto/api/";
    private static final String ENTITY_PACKAGE = "resto.server.model.entity.";
    private static final long LOCAL_REVISION_CAP = 1000000000L;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private final File dataFile;
    private final String user = System.getProperty("rms.user", "admin");
    private final String password = System.getProperty("rms.password", "admin");
    private final String transportUrl = System.getProperty("transport.url", "http://localhost:9090");
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("rms-stub-http"));
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("rms-stub-push"));
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger logins = new AtomicInteger();
    private final Map<String, Subscriber> subscribers = new ConcurrentHashMap<>();
    private RmsData data;
    private long dataStamp;

    private RmsStub(int port, File dataFile) throws Exception {
        this.dataFile = dataFile;
        this.data = RmsData.load(dataFile);
        this.dataStamp = dataFile.lastModified();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(API, this::handle);
        server.setExecutor(executor);
    }

    /** Starts the stand-in on localhost:port with the data file of setting rms.data. */
    public static RmsStub start(int port) throws Exception {
        return start(port, new File(System.getProperty("rms.data", "stubs/data/rms/rms-data.xml")));
    }

    public static RmsStub start(int port, File dataFile) throws Exception {
        RmsStub stub = new RmsStub(port, dataFile);
        stub.server.start();
        stub.scheduler.scheduleWithFixedDelay(stub::checkDataFile, 1, 1, TimeUnit.SECONDS);
        log("started on http://localhost:" + port + "/resto with " + dataFile);
        return stub;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("rms.port", 9080));
        new CountDownLatch(1).await();
    }

    public void stop() {
        server.stop(0);
        scheduler.shutdownNow();
        executor.shutdownNow();
    }

    // ---- for tests ----

    /** Number of successful logins (/api/auth). */
    public int getLoginCount() {
        return logins.get();
    }

    /** Forgets every token: the next call gets 401 and the plug-in logs in again. */
    public void expireTokens() {
        tokens.clear();
    }

    /** Live subscriptions by subscriber alias. */
    public Map<String, SubscribeRequest> getSubscriptions() {
        Map<String, SubscribeRequest> result = new TreeMap<>();
        subscribers.forEach((alias, s) -> result.put(alias, s.request));
        return result;
    }

    public synchronized int getRevision() {
        return data.revision();
    }

    /** XML of the entity with that id, or null. */
    public synchronized String getEntity(String eid) {
        Element e = data.entities.get(eid);
        return e == null ? null : xml(e);
    }

    /** XML of the entities of that class (e.g. DeliveryRestrictions, AutoAssignDeliveryTerminalSettings). */
    public synchronized List<String> getEntities(String cls) {
        List<String> result = new ArrayList<>();
        data.byClass(cls).forEach(e -> result.add(xml(e)));
        return result;
    }

    /** Adds or replaces an entity given as <i cls="…" eid="…">…</i>; it gets a new revision and is pushed. */
    public synchronized void putEntity(String xml) throws Exception {
        put((Element) data.doc.importNode(RmsData.parse(xml), true));
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(API.length());
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = params(query);
            byte[] body = read(exchange.getRequestBody());
            if (path.equals("auth")) {
                if (user.equals(params.get("login")) && password.equals(params.get("pass"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    logins.incrementAndGet();
                    reply(exchange, 200, "text/plain", token);
                } else {
                    reply(exchange, 401, "text/plain", "Wrong user or password");
                }
            } else if (path.equals("logout")) {
                tokens.remove(params.get("key"));
                reply(exchange, 200, "text/plain", "");
            } else if (!tokens.contains(cookieKey(exchange))) {
                reply(exchange, 401, "text/plain", "Unauthorized");
            } else if (path.startsWith("v3/")) {
                Element args = RmsData.parse(new String(body, StandardCharsets.UTF_8));
                reply(exchange, 200, "application/xml", v3(path.substring(3), args));
            } else if (path.equals("v2/push/subscribe") || path.equals("v2/push/unsubscribe")) {
                SubscribeRequest request = gson.fromJson(new String(body, StandardCharsets.UTF_8), SubscribeRequest.class);
                reply(exchange, 200, "application/json", gson.toJson(subscribe(request, path.endsWith("/subscribe"))));
            } else if (path.equals("v2/entities/products/list")) {
                reply(exchange, 200, "application/json", gson.toJson(childModifiers(params)));
            } else {
                reply(exchange, 404, "text/plain", "Not found: " + path);
            }
        } catch (Exception e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            reply(exchange, 500, "text/plain", e.toString());
        }
    }

    private synchronized String v3(String method, Element args) throws Exception {
        String r;
        switch (method) {
            case "EntitiesService.getEntitiesUpdate":
                r = entitiesUpdate(Integer.parseInt(text(args, "fromRevision")), items(args, "classNames"));
                break;
            case "EntitiesService.getEntitiesByIds":
                r = list(items(args, "ids").stream().map(data.entities::get).filter(e -> e != null));
                break;
            case "HandshakeSettingsService.getHandshakeSettings":
                r = "<r>" + setting("rmsVersion") + setting("timeZoneInMinutes")
                        + "<transportServiceUrl>" + esc(transportUrl) + "</transportServiceUrl>"
                        + setting("crmId") + setting("hwId") + setting("installationId") + setting("installationPath") + "</r>";
                break;
            case "RestoSetupService.getServerProperty":
                String value = data.properties.get(text(args, "name"));
                r = value == null ? "<r null=\"1\"/>" : "<r>" + esc(value) + "</r>";
                break;
            case "RestoSetupService.getServerProperties":
                StringBuilder map = new StringBuilder("<r>");
                for (String name : items(args, "propertyNames")) {
                    if (data.properties.containsKey(name)) {
                        map.append("<k>").append(esc(name)).append("</k><v>").append(esc(data.properties.get(name))).append("</v>");
                    }
                }
                r = map.append("</r>").toString();
                break;
            case "RestoSetupService.updateDeliveryRestrictions":
                put(asEntity(child(args, "deliveryRestrictions"), "DeliveryRestrictions"));
                put(asEntity(child(args, "autoAssignSettings"), "AutoAssignDeliveryTerminalSettings"));
                r = null;
                break;
            case "ProductsService.getPriceListItems":
                r = priceListItems(args);
                break;
            case "ImageService.loadImageAsBase64":
                String image = data.images.get(text(args, "imageID"));
                r = image == null ? "<r null=\"1\"/>" : "<r>" + image + "</r>";
                break;
            case "DeliveryTerminalService.getAllDeliveryTerminals":
                int revision = Integer.parseInt(text(args, "revision"));
                r = list(data.byClass("DeliveryTerminal").stream().filter(e -> revision(e) > revision));
                break;
            case "BrdDataLoadingService.getAllBrdData":
                r = streets(child(args, "request"));
                break;
            case "AgentService.getAgentInfo":
                r = agentInfo(items(args, "agentIds"));
                break;
            case "ServerUpgradeService.buildUpgradeReport":
                r = upgradeReport();
                break;
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
        return "<result><status>SUCCESS</status>" + (r == null ? "" : "<resultValue>" + r + "</resultValue>") + "</result>";
    }

    private synchronized UUID instanceId() {
        return UUID.fromString(data.settings.get("serverInstanceId"));
    }

    private String setting(String name) {
        String value = data.settings.get(name);
        return value == null ? "" : "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    private static String list(Stream<Element> entities) {
        StringBuilder result = new StringBuilder("<r>");
        entities.forEach(e -> result.append(xml(e)));
        return result.append("</r>").toString();
    }

    /** entities of the asked classes (or their subclasses) with revision above fromRevision, and the highest revision */
    private String entitiesUpdate(int fromRevision, List<String> classNames) {
        StringBuilder items = new StringBuilder();
        for (Element e : data.entities.values()) {
            if (revision(e) > fromRevision && classNames.stream().anyMatch(asked -> isA(cls(e), asked))) {
                items.append(xml(e));
            }
        }
        return "<r><serverInstanceId>" + data.settings.get("serverInstanceId") + "</serverInstanceId>"
                + "<revision>" + data.revision() + "</revision><fullUpdate>" + (fromRevision < 0) + "</fullUpdate>"
                + "<items>" + items + "</items></r>";
    }

    private static boolean isA(String cls, String asked) {
        if (cls.equals(asked)) {
            return true;
        }
        try {
            return Class.forName(ENTITY_PACKAGE + asked).isAssignableFrom(Class.forName(ENTITY_PACKAGE + cls));
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** price list items of the asked departments valid within the asked dates, by department, product and size */
    private String priceListItems(Element args) {
        List<String> departments = items(args, "departments");
        String from = text(args, "dateFrom");
        String to = text(args, "dateTo");
        Map<String, StringBuilder> byKey = new LinkedHashMap<>();
        for (Element e : data.byClass("PriceListItem")) {
            String department = text(e, "department");
            String size = text(e, "productSize");
            if ((departments.isEmpty() || departments.contains(department))
                    && (from == null || text(e, "dateTo") == null || text(e, "dateTo").compareTo(from) > 0)
                    && (to == null || text(e, "dateFrom") == null || text(e, "dateFrom").compareTo(to) < 0)) {
                String key = "<k><department>" + department + "</department><product>" + text(e, "product") + "</product>"
                        + (size == null ? "" : "<productSize>" + size + "</productSize>") + "</k>";
                byKey.computeIfAbsent(key, k -> new StringBuilder()).append(xml(e));
            }
        }
        StringBuilder result = new StringBuilder("<r>");
        byKey.forEach((key, items) -> result.append(key).append("<v>").append(items).append("</v>"));
        return result.append("</r>").toString();
    }

    /** streets past the asked local revision (revision * 10^9 + revisionPart), in that order */
    private String streets(Element request) {
        String asked = text(request, "streetsLocalRevision");
        long from = asked == null ? -1 : Long.parseLong(asked);
        Map<Long, List<Element>> streets = new TreeMap<>();
        for (Element e : data.byClass("Street")) {
            long local = localRevision(e);
            if (local > from) {
                streets.computeIfAbsent(local, k -> new ArrayList<>()).add(e);
            }
        }
        StringBuilder result = new StringBuilder();
        long last = from;
        for (Map.Entry<Long, List<Element>> entry : streets.entrySet()) {
            entry.getValue().forEach(e -> result.append(xml(e)));
            last = entry.getKey();
        }
        return "<r><streetsLocalRevision>" + last + "</streetsLocalRevision><streets>" + result + "</streets></r>";
    }

    private static long localRevision(Element street) {
        String part = text(street, "revisionPart");
        return revision(street) * LOCAL_REVISION_CAP + (part == null ? 0 : Integer.parseInt(part));
    }

    /** the asked agents that exist and answer (an Agent with answers="false" in the data file doesn't) */
    private String agentInfo(List<String> agentIds) {
        StringBuilder result = new StringBuilder("<r>");
        for (String id : agentIds) {
            Element agent = data.entities.get(id);
            if (agent != null && "Agent".equals(cls(agent)) && !deleted(agent) && !"false".equals(agent.getAttribute("answers"))) {
                Element addresses = child(agent, "addresses");
                result.append("<i><agentId>").append(id).append("</agentId>")
                        .append(addresses == null ? "<addresses/>" : xml(addresses))
                        .append("<localTime>").append(System.currentTimeMillis()).append("</localTime>")
                        .append("<name>").append(esc(String.valueOf(RmsData.name(agent)))).append("</name>")
                        .append("<success>true</success></i>");
            }
        }
        return result.append("</r>").toString();
    }

    /** the terminals with their exchange state (TerminalExchangeState of the data file) */
    private String upgradeReport() {
        StringBuilder result = new StringBuilder();
        List<Element> states = data.byClass("TerminalExchangeState");
        for (Element state : states) {
            Element exchangeState = (Element) data.doc.renameNode(state.cloneNode(true), null, "exchangeState");
            exchangeState.removeAttribute("cls");
            result.append("<i><terminal>").append(text(state, "terminal")).append("</terminal>")
                    .append(xml(exchangeState)).append("</i>");
        }
        return "<r><totalCount>" + states.size() + "</totalCount><terminals>" + result + "</terminals></r>";
    }

    /** products of the asked types (e.g. MODIFIER) under the groups of the asked parentIds */
    private synchronized List<ChildModifier> childModifiers(Map<String, String> params) {
        List<String> types = Arrays.asList(params.getOrDefault("types", "").split(","));
        List<String> parentIds = Arrays.asList(params.getOrDefault("parentIds", "").toLowerCase().split(","));
        List<ChildModifier> result = new ArrayList<>();
        for (Element product : data.byClass("Product")) {
            String parent = text(product, "parent");
            if (types.contains(text(product, "type")) && !deleted(product) && parent != null && parentIds.contains(parent)) {
                ChildModifier modifier = new ChildModifier();
                modifier.setId(UUID.fromString(eid(product)));
                modifier.setParent(UUID.fromString(parent));
                result.add(modifier);
            }
        }
        return result;
    }

    // ---- changes and push ----

    /** an argument entity of the request (<name eid="…">fields</name>) as a stored <i cls="…" eid="…"> */
    private Element asEntity(Element arg, String cls) {
        Element e = (Element) data.doc.renameNode(data.doc.importNode(arg, true), null, "i");
        e.setAttribute("cls", cls);
        return e;
    }

    /** stores the entity with a new revision and tells the subscribers of its class */
    private synchronized void put(Element e) {
        String eid = eid(e);
        boolean created = !data.entities.containsKey(eid);
        RmsData.setRevision(e, Math.max(revision(e), data.revision() + 1));
        data.entities.put(eid, e);
        changed(cls(e), eid, created ? "created" : deleted(e) ? "deleted" : "updated");
    }

    private void changed(String cls, String eid, String kind) {
        log(kind + " " + cls + " " + eid + " revision " + data.revision());
        subscribers.values().stream().filter(s -> s.classes.contains(cls)).forEach(s -> s.add(cls, eid, kind));
    }

    private void checkDataFile() {
        try {
            long stamp = dataFile.lastModified();
            if (stamp != dataStamp) {
                dataStamp = stamp;
                reload();
            }
        } catch (Exception e) {
            log("cannot reload " + dataFile + ": " + e);
        }
    }

    /** takes the entities that changed in the file since it was read; the rest stay as they are */
    private synchronized void reload() throws Exception {
        RmsData fresh = RmsData.load(dataFile);
        data.settings.putAll(fresh.settings);
        data.properties.putAll(fresh.properties);
        data.images.putAll(fresh.images);
        for (Map.Entry<String, Element> entry : fresh.entities.entrySet()) {
            String text = fresh.fileTexts.get(entry.getKey());
            if (!text.equals(data.fileTexts.get(entry.getKey()))) {
                data.fileTexts.put(entry.getKey(), text);
                put((Element) data.doc.importNode(entry.getValue(), true));
            }
        }
        for (String eid : new ArrayList<>(data.fileTexts.keySet())) {
            if (!fresh.entities.containsKey(eid)) {
                data.fileTexts.remove(eid);
                Element removed = data.entities.remove(eid);
                if (removed != null) {
                    changed(cls(removed), eid, "deleted");
                }
            }
        }
    }

    private synchronized SubscriptionResult subscribe(SubscribeRequest request, boolean subscribe) {
        if (subscribe) {
            subscribers.put(request.getSubscriberAlias(), new Subscriber(request));
        } else {
            subscribers.remove(request.getSubscriberAlias());
        }
        log((subscribe ? "subscribed " : "unsubscribed ") + request.getSubscriberAlias());
        SubscriptionResult result = new SubscriptionResult();
        result.setResult("SUCCESS");
        result.setNotifierStatus(subscribe ? "ACTIVE" : "STOPPED");
        result.setExpireDateTime(DATE.format(LocalDateTime.now().plusDays(1)));
        return result;
    }

    private class Subscriber {
        final SubscribeRequest request;
        final Set<String> classes = new HashSet<>();
        private int revision;
        private Map<String, RmsPushNotificationCallbackItem> pending = new HashMap<>();

        Subscriber(SubscribeRequest request) {
            this.request = request;
            if (request.getSubscriptionEntities() != null) {
                request.getSubscriptionEntities().stream().map(SubscriptionEntity::getEntityClassName).forEach(classes::add);
            }
            revision = data.revision();
        }

        synchronized void add(String cls, String eid, String kind) {
            if (pending.isEmpty()) {
                Integer period = request.getNotificationPeriodSec();
                scheduler.schedule(this::send, period == null ? 0 : period, TimeUnit.SECONDS);
            }
            RmsPushNotificationCallbackItem item = pending.computeIfAbsent(cls, c -> {
                RmsPushNotificationCallbackItem i = new RmsPushNotificationCallbackItem();
                i.setCreated(new ArrayList<>());
                i.setUpdated(new ArrayList<>());
                i.setDeleted(new ArrayList<>());
                return i;
            });
            UUID id = UUID.fromString(eid);
            (kind.equals("created") ? item.getCreated() : kind.equals("deleted") ? item.getDeleted() : item.getUpdated()).add(id);
        }

        void send() {
            RmsPushNotificationCallbackRequest push = new RmsPushNotificationCallbackRequest();
            int revisionTo = getRevision();
            synchronized (this) {
                push.setClassStatistics(pending);
                pending = new HashMap<>();
                push.setRevisionFrom(revision);
                push.setRevisionTo(revision = revisionTo);
            }
            push.setSubscriberAlias(request.getSubscriberAlias());
            push.setInstanceId(instanceId());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getSubscriberUrl()).openConnection();
                Long timeout = request.getConnectTimeoutMillis();
                connection.setConnectTimeout(timeout == null ? 10000 : (int) Math.min(timeout, Integer.MAX_VALUE));
                connection.setReadTimeout(30000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(push).getBytes(StandardCharsets.UTF_8));
                }
                String answer = new String(read(connection.getInputStream()), StandardCharsets.UTF_8);
                log("push to " + request.getSubscriberAlias() + " " + push + ": " + answer);
                if (answer.contains("STOP")) {
                    subscribers.remove(request.getSubscriberAlias(), this);
                    log("dropped subscriber " + request.getSubscriberAlias());
                }
            } catch (Exception e) {
                log("push to " + request.getSubscriberUrl() + " failed: " + e);
            }
        }
    }

    // ---- helpers ----

    private static Map<String, String> params(String query) throws Exception {
        Map<String, String> result = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    // a repeated parameter (parentIds=…&parentIds=…) gives its values joined by commas
                    result.merge(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"),
                            (first, next) -> first + "," + next);
                }
            }
        }
        return result;
    }

    private static String cookieKey(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("key")) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copy(is, out);
            return out.toByteArray();
        }
    }

    private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String message) {
        System.out.println("[rms-stub] " + message);
    }
}
