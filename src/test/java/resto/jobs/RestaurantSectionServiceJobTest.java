package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import resto.rabbitmq.request.TransportRequestType;

public class RestaurantSectionServiceJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void restaurantSectionsReachTransport() throws Exception {
        JsonArray sections = request(TransportRequestType.SEND_RESTAURANT_SECTIONS_UPDATE, "RestaurantSections")
                .getAsJsonArray("restaurantSections");
        assertEquals(2, sections.size());
        JsonObject hall = sections.get(0).getAsJsonObject();
        assertEquals("00000036-0000-4000-8000-000000000001", hall.get("id").getAsString());
        assertEquals("Main hall", hall.get("name").getAsString());
        assertEquals("00000032-0000-4000-8000-000000000001", hall.get("groupId").getAsString());
        assertEquals("00000037-0000-4000-8000-000000000001", hall.get("sectionSchema").getAsString());
        assertEquals(2, hall.getAsJsonArray("tables").size());
        // Parsing the quoted id leniently gives a string primitive, and contains uses JsonElement
        // equality, so the table may sit at either position.
        assertTrue(hall.getAsJsonArray("tables").contains(JsonParser.parseString("'00000038-0000-4000-8000-000000000002'")));
        assertFalse(hall.get("isDeleted").getAsBoolean());
        JsonObject terrace = sections.get(1).getAsJsonObject();
        assertEquals("Terrace", terrace.get("name").getAsString());
        assertTrue(terrace.get("isDeleted").getAsBoolean());
    }

    @Test
    public void sectionSchemasReachTransport() throws Exception {
        JsonArray schemas = request(TransportRequestType.SEND_SECTION_SCHEMA_UPDATE, "SectionSchemas")
                .getAsJsonArray("sectionSchemas");
        assertEquals(2, schemas.size());
        JsonObject hall = schemas.get(0).getAsJsonObject();
        assertEquals("00000037-0000-4000-8000-000000000001", hall.get("id").getAsString());
        assertEquals("00000036-0000-4000-8000-000000000001", hall.get("restaurantSectionId").getAsString());
        assertEquals(800, hall.get("width").getAsInt());
        assertEquals(600, hall.get("height").getAsInt());
        JsonArray tables = hall.getAsJsonArray("tableElements");
        assertEquals(2, tables.size());
        // The whole element is compared, so an extra or missing field fails while key order does
        // not matter.
        assertEquals(JsonParser.parseString("{tableId:'00000038-0000-4000-8000-000000000002',x:300,y:100,z:1,angle:90,width:120,height:80}"),
                tables.get(1));
        JsonObject mark = hall.getAsJsonArray("markElements").get(0).getAsJsonObject();
        assertEquals("Bar", mark.get("text").getAsString());
        assertEquals(16711680, mark.get("color").getAsInt());
        // The font object is compared as a whole.
        assertEquals(JsonParser.parseString("{family:'Arial',size:14,bold:true,italic:false}"), mark.get("font"));
        assertEquals(8421504, hall.getAsJsonArray("rectangleElements").get(0).getAsJsonObject().get("color").getAsInt());
        assertEquals(32768, hall.getAsJsonArray("ellipseElements").get(0).getAsJsonObject().get("color").getAsInt());
        assertEquals(700, hall.getAsJsonArray("imageElements").get(0).getAsJsonObject().get("x").getAsInt());
        // The second schema is sent although deleted.
        assertTrue(schemas.get(1).getAsJsonObject().get("isDeleted").getAsBoolean());
    }

    @Test
    public void tablesReachTransport() throws Exception {
        JsonArray tables = request(TransportRequestType.SEND_TABLES_UPDATE, "Tables").getAsJsonArray("tables");
        assertEquals(3, tables.size());
        // The table's own revision of 51 is part of the exact match, separate from the update's
        // top-level revision.
        assertEquals(JsonParser.parseString("{isDeleted:false,name:'Table 1',number:1,seatingCapacity:4,"
                + "id:'00000038-0000-4000-8000-000000000001',revision:51}"), tables.get(0));
        assertEquals("Table 2", tables.get(1).getAsJsonObject().get("name").getAsString());
        JsonObject terrace = tables.get(2).getAsJsonObject();
        assertEquals("Terrace table", terrace.get("name").getAsString());
        assertEquals(10, terrace.get("number").getAsInt());
        assertTrue(terrace.get("isDeleted").getAsBoolean());
    }

    /**
     * Runs one request with revision -1 and checks the fields that every one of these updates
     * shares before returning the parsed object.
     */
    private static JsonObject request(TransportRequestType type, String transportType) throws Exception {
        JsonObject json = JsonParser.parseString(PluginFixture.request(type, -1, transportType)).getAsJsonObject();
        assertEquals("1001", json.get("crmId").getAsString());
        assertEquals(PluginFixture.rms.getRevision(), json.get("revision").getAsInt());
        return json;
    }
}
