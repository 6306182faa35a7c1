/*
 * Requests each SimpleEntityService dictionary through PluginFixture.request from start revision
 * -1 and checks the returned JSON field by field. ask parses the reply and checks crmId 1001.
 * items indexes a list update by id and checks its revision and entry count. item checks one
 * entry's name and deleted flag and returns it for further checks. id builds the record ids from a
 * two-digit kind and a number, so tests name records without spelling out whole UUIDs. A last test
 * checks that asking from the current revision yields nothing.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import resto.RSL;
import resto.rabbitmq.request.TransportRequestType;
import resto.service.rms.SimpleEntityService;

/**
 * Dictionaries built by SimpleEntityService: each, asked for from the start, reaches Transport with the RMS stand-in's data
 * (stubs/data/rms/rms-data.xml).
 */
public class SimpleEntityServiceJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void cafeSetup() throws Exception {
        JsonObject json = ask(TransportRequestType.SEND_CAFE_SETUP_UPDATE, "CafeSetup");
        // revision: the greatest of CafeSetup (4), Department (3) and JurPerson (2)
        assertEquals(4, json.get("revision").getAsInt());
        JsonObject cafeSetup = json.getAsJsonObject("cafeSetup");
        assertEquals(id("04", 1), cafeSetup.get("id").getAsString());
        assertEquals("7701234567", cafeSetup.get("inn").getAsString());
        assertEquals("7", cafeSetup.get("countryPhoneCode").getAsString());
        assertTrue(cafeSetup.get("includeNdsInDishPrice").getAsBoolean());
        assertTrue(cafeSetup.get("enableCreateDeliveryWithoutCustomer").getAsBoolean());
    }

    @Test
    public void corporation() throws Exception {
        JsonObject json = ask(TransportRequestType.SEND_CORPORATION_UPDATE, "Corporation");
        // Single-object updates assert a fixed revision of their own records (here 1), unlike list
        // updates, where items expects the RMS-wide revision.
        assertEquals(1, json.get("revision").getAsInt());
        JsonObject corporation = json.getAsJsonObject("corporation");
        assertEquals(id("01", 1), corporation.get("id").getAsString());
        assertEquals("RUB", corporation.getAsJsonObject("currency").get("isoName").getAsString());
        // Compared with a 1e-9 tolerance because 0.01 has no exact double value.
        assertEquals(0.01, corporation.getAsJsonObject("currency").get("minimumDenomination").getAsDouble(), 1e-9);
        assertTrue(corporation.get("useAddressNewFormat").getAsBoolean());
    }

    @Test
    public void cities() throws Exception {
        Map<String, JsonObject> cities = items(ask(TransportRequestType.SEND_CITIES_UPDATE, "Cities"), "cities", 2);
        JsonObject moscow = item(cities, id("10", 1), "Moscow", false);
        assertEquals("msk", moscow.get("classifierId").getAsString());
        assertEquals("Capital", moscow.get("additionalInfo").getAsString());
        // Deleted records still come back, with isDeleted true, because the request starts from
        // revision -1.
        item(cities, id("10", 2), "Old Town", true);
    }

    @Test
    public void cancelCauses() throws Exception {
        Map<String, JsonObject> causes = items(ask(TransportRequestType.SEND_DELIVERY_CANCEL_CAUSE_UPDATE, "CancelCauses"),
                "cancelCauses", 2);
        item(causes, id("29", 1), "Customer cancelled", false);
        item(causes, id("29", 2), "Courier late", true);
    }

    @Test
    public void deliveryConfirmationSettings() throws Exception {
        JsonObject json = ask(TransportRequestType.SEND_DELIVERY_CONFIRMATION_SETTINGS_UPDATE, "DeliveryConfirmationSettings");
        assertEquals(6, json.get("revision").getAsInt());
        JsonObject settings = json.getAsJsonObject("deliveryConfirmationSettings");
        assertEquals(id("06", 1), settings.get("id").getAsString());
        assertTrue(settings.get("confirmationEnabled").getAsBoolean());
        assertEquals(15, settings.get("confirmAllowedIntervalInMinutes").getAsInt());
        assertEquals(2, settings.get("confirmPaidOrdersCountNeeded").getAsInt());
        assertEquals(2, settings.get("addressComparsionMode").getAsInt()); // COMPARE_BUILDING
        assertEquals(5000, settings.get("sumLimit").getAsInt());
        // Category id("26", 2) is the "Alcohol-free drinks" entry checked in productCategories.
        assertEquals(id("26", 2), settings.getAsJsonArray("forbiddenCategories").get(0).getAsString());
    }

    @Test
    public void deliverySettings() throws Exception {
        JsonObject json = ask(TransportRequestType.SEND_DELIVERY_SETTINGS_UPDATE, "DeliverySettings");
        assertEquals(5, json.get("revision").getAsInt());
        JsonObject settings = json.getAsJsonObject("deliverySettings");
        assertEquals(id("05", 1), settings.get("id").getAsString());
        assertEquals(30, settings.get("defaultSelfServiceDeliveryDurationInMinutes").getAsInt());
        // The default city and the first delivery city are both the Moscow record, id("10", 1),
        // seen in cities.
        assertEquals(id("10", 1), settings.get("defaultCity").getAsString());
        assertEquals(id("10", 1), settings.getAsJsonArray("deliveryCities").get(0).getAsString());
        assertEquals(3, settings.get("serviceType").getAsInt()); // COURIER_AND_SELF_SERVICE
        assertEquals(2, settings.get("deliveryPaymentTimeOption").getAsInt()); // AT_DELIVERY_CLOSE
        assertEquals(id("15", 1), settings.get("defaultPaymentTypeId").getAsString());
    }

    @Test
    public void iikoCard51Settings() throws Exception {
        JsonObject json = ask(TransportRequestType.SEND_IIKO_CARD_51_SETTINGS_UPDATE, "IikoCard51Settings");
        assertEquals(9, json.get("revision").getAsInt());
        JsonObject settings = json.getAsJsonObject("iikoCard51Settings");
        assertEquals(id("09", 1), settings.get("id").getAsString());
        // marketingCampaigns is an object keyed by department id (kind 03, the same id
        // terminalGroups shows as departmentId), and each value is a list of campaigns with an
        // applicable flag.
        JsonArray campaigns = settings.getAsJsonObject("marketingCampaigns").getAsJsonArray(id("03", 1));
        assertEquals(2, campaigns.size());
        assertEquals(id("43", 1), campaigns.get(0).getAsJsonObject().get("id").getAsString());
        assertTrue(campaigns.get(0).getAsJsonObject().get("applicable").getAsBoolean());
        assertEquals(id("43", 2), campaigns.get(1).getAsJsonObject().get("id").getAsString());
        assertFalse(campaigns.get(1).getAsJsonObject().get("applicable").getAsBoolean());
    }

    @Test
    public void marketingSources() throws Exception {
        Map<String, JsonObject> sources = items(ask(TransportRequestType.SEND_MARKETING_SOURCES_UPDATE, "MarketingSources"),
                "marketingSources", 2);
        // Compared as serialized JSON text, so element order and quoting must match exactly.
        assertEquals("[\"site\",\"mobile\"]", item(sources, id("30", 1), "Web site", false).get("attachedSources").toString());
        item(sources, id("30", 2), "Flyers", true);
    }

    @Test
    public void orderTypes() throws Exception {
        // Of the four order types, the three live ones carry service type codes 1, 2 and 3. For
        // the deleted Banquet entry only the name and flag are checked.
        Map<String, JsonObject> types = items(ask(TransportRequestType.SEND_ORDER_TYPES_UPDATE, "OrderTypes"), "orderTypes", 4);
        assertEquals(1, item(types, id("28", 1), "Dine in", false).get("orderServiceType").getAsInt());
        assertEquals(2, item(types, id("28", 2), "Courier delivery", false).get("orderServiceType").getAsInt());
        assertEquals(3, item(types, id("28", 3), "Pickup", false).get("orderServiceType").getAsInt());
        item(types, id("28", 4), "Banquet", true);
    }

    @Test
    public void productCategories() throws Exception {
        Map<String, JsonObject> categories = items(ask(TransportRequestType.SEND_PRODUCT_CATEGORIES_UPDATE, "ProductCategories"),
                "productCategories", 3);
        item(categories, id("26", 1), "Food", false);
        item(categories, id("26", 2), "Alcohol-free drinks", false);
        item(categories, id("26", 3), "Seasonal", true);
    }

    @Test
    public void productItemCategories() throws Exception {
        Map<String, JsonObject> categories = items(ask(TransportRequestType.SEND_PRODUCT_ITEM_CATEGORIES_UPDATE,
                "ProductItemCategories"), "productItemCategories", 2);
        JsonObject dishes = item(categories, id("27", 1), "Dishes", false);
        assertEquals("DISH", dishes.get("code").getAsString());
        assertEquals("Dish", dishes.get("shortName").getAsString());
        assertTrue(dishes.get("system").getAsBoolean());
        item(categories, id("27", 2), "Bottled drinks", true);
    }

    @Test
    public void regions() throws Exception {
        Map<String, JsonObject> regions = items(ask(TransportRequestType.SEND_REGIONS_UPDATE, "Regions"), "regions", 2);
        item(regions, id("11", 1), "Central district", false);
        item(regions, id("11", 2), "Closed district", true);
    }

    @Test
    public void removalTypes() throws Exception {
        Map<String, JsonObject> types = items(ask(TransportRequestType.SEND_REMOVAL_TYPES_UPDATE, "RemovalTypes"),
                "removalTypes", 2);
        JsonObject spoiled = item(types, id("31", 1), "Spoiled", false);
        assertEquals(id("41", 1), spoiled.get("account").getAsString());
        assertEquals("Product spoiled", spoiled.get("comment").getAsString());
        assertEquals("[\"1001\"]", spoiled.get("departments").toString()); // department ids turned into crmIds
        item(types, id("31", 2), "Staff mistake", true);
    }

    @Test
    public void terminalGroups() throws Exception {
        Map<String, JsonObject> groups = items(ask(TransportRequestType.SEND_TERMINAL_GROUPS_UPDATE, "TerminalGroups"),
                "terminalGroups", 3);
        // Terminal groups pass null as the name, so item skips the name check and tests only
        // isDeleted.
        JsonObject main = item(groups, id("32", 1), null, false);
        assertEquals(id("03", 1), main.get("departmentId").getAsString());
        assertEquals(id("15", 3), main.getAsJsonArray("excludedPaymentTypes").get(0).getAsString());
        item(groups, id("32", 2), null, true);
    }

    @Test
    public void nothingIsSentFromCurrentRevision() {
        // Asked from the stub's current revision for department crmId 1001, the service returns
        // null because nothing is newer.
        assertNull(RSL.get(SimpleEntityService.class).getCitiesUpdate(PluginFixture.rms.getRevision(), 0, "1001"));
    }

    /**
     * kind fills the two digits after six zeros and number is zero-padded to twelve digits. For
     * example, id("10", 1) gives 00000010-0000-4000-8000-000000000001.
     */
    private static String id(String kind, int number) {
        return String.format("000000%s-0000-4000-8000-%012d", kind, number);
    }

    /** The update that reached Transport, for department crmId 1001 */
    private static JsonObject ask(TransportRequestType type, String transportType) throws Exception {
        // Start revision -1 asks for every record, deleted ones included.
        JsonObject json = JsonParser.parseString(PluginFixture.request(type, -1, transportType)).getAsJsonObject();
        assertEquals("1001", json.get("crmId").getAsString());
        return json;
    }

    /** Items of a list update by id; the update carries the RMS revision */
    private static Map<String, JsonObject> items(JsonObject json, String list, int count) {
        // List updates must carry the RMS-wide revision from PluginFixture.rms rather than the
        // revision of any single record.
        assertEquals(PluginFixture.rms.getRevision(), json.get("revision").getAsInt());
        Map<String, JsonObject> result = new HashMap<>();
        for (JsonElement item : json.getAsJsonArray(list)) {
            // Keyed by id so lookups do not depend on the order entries were sent in. A duplicate
            // id would overwrite its entry and make the size check below fail.
            result.put(item.getAsJsonObject().get("id").getAsString(), item.getAsJsonObject());
        }
        assertEquals(count, result.size());
        return result;
    }

    private static JsonObject item(Map<String, JsonObject> items, String id, String name, boolean deleted) {
        // An id that is absent gives null here, and the next get then throws NullPointerException,
        // so a missing record fails the test.
        JsonObject item = items.get(id);
        if (name != null) {
            assertEquals(name, item.get("name").getAsString());
        }
        assertEquals(deleted, item.get("isDeleted").getAsBoolean());
        return item;
    }
}
