package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import resto.rabbitmq.request.TransportRequestType;

public class NomenclatureServiceJobTest {

    /**
     * The department that stays closed in the stub data and is reopened only for this test.
     */
    private static final String SECOND_DEPARTMENT = "00000003-0000-4000-8000-000000000002";
    private static final String IMAGE_ID = "00000040-0000-4000-8000-000000000001";
    /**
     * The expected image payload of the upload, compared as text with the uploaded "image" field.
     */
    private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void nomenclatureWithHierarchyAndUploadedImageReachesTransport() throws Exception {
        // the closed department of crmId 1001 opens again with its own price list item of the burger
        String closed = PluginFixture.rms.getEntity(SECOND_DEPARTMENT);
        // The flag changes only if the entity text holds exactly this element; otherwise the same
        // entity is put back unchanged.
        PluginFixture.rms.putEntity(closed.replace("<deleted>true</deleted>", "<deleted>false</deleted>"));
        JsonObject json;
        try {
            json = JsonParser.parseString(PluginFixture.request(
                    TransportRequestType.SEND_NOMENCLATURE_UPDATE, -1, "Nomenclature")).getAsJsonObject();
        } finally {
            PluginFixture.rms.putEntity(closed);
        }
        assertEquals("1001", json.get("crmId").getAsString());
        assertEquals(35, json.get("revision").getAsInt());

        JsonArray products = json.getAsJsonArray("products");
        // Deleted products stay in the list with isDeleted set, unlike the deleted size, which is
        // left out of sizes.
        assertEquals(7, products.size());
        JsonObject margherita = byId(products, "00000018-0000-4000-8000-000000000001");
        assertEquals("Pizza Margherita", margherita.get("name").getAsString());
        assertEquals("P-001", margherita.get("code").getAsString());
        assertEquals("00000017-0000-4000-8000-000000000001", margherita.get("groupId").getAsString());
        assertEquals("pcs", margherita.get("measureUnit").getAsString());
        assertEquals("Pizza schema", margherita.getAsJsonObject("modifierSchema").get("name").getAsString());
        // The lenient parser accepts single quotes and bare keys, and JsonElement equality ignores
        // key order but keeps array order, so both sizes must appear in this order.
        assertEquals(JsonParser.parseString("[{sizeId:'00000021-0000-4000-8000-000000000001',price:{price:450,isIncludedInMenu:true}},"
                + "{sizeId:'00000021-0000-4000-8000-000000000002',price:{price:590,isIncludedInMenu:true}}]"),
                margherita.get("sizePrices"));
        // Only the first group modifier of the product is examined.
        JsonObject toppings = margherita.getAsJsonArray("groupModifiers").get(0).getAsJsonObject();
        assertEquals("00000017-0000-4000-8000-000000000002", toppings.get("modifierId").getAsString());
        assertEquals(3, toppings.get("maxAmount").getAsInt());
        // the schema's Cheese with the product's redefinition (defaultAmount 1)
        assertEquals(1, byId(toppings.getAsJsonArray("childModifiers"), "00000018-0000-4000-8000-000000000004",
                "modifierId").get("defaultAmount").getAsInt());

        JsonObject burger = byId(products, "00000018-0000-4000-8000-000000000003");
        assertEquals(350, burger.getAsJsonArray("sizePrices").get(0).getAsJsonObject()
                .getAsJsonObject("price").get("price").getAsInt());
        assertEquals("00000018-0000-4000-8000-000000000006", burger.getAsJsonArray("simpleModifiers").get(0)
                .getAsJsonObject().get("modifierId").getAsString());
        JsonObject cheese = byId(products, "00000018-0000-4000-8000-000000000004");
        assertEquals("Modifier", cheese.get("type").getAsString());
        assertEquals("kg", cheese.get("measureUnit").getAsString());
        // Ketchup's unit has a resource name only
        assertTrue(byId(products, "00000018-0000-4000-8000-000000000006").get("measureUnit").isJsonNull());
        // Product 7 is sent although deleted, with the flag set.
        assertTrue(byId(products, "00000018-0000-4000-8000-000000000007").get("isDeleted").getAsBoolean());
        assertFalse(margherita.get("isDeleted").getAsBoolean());

        JsonArray groups = json.getAsJsonArray("groups");
        assertEquals(1, groups.size());
        assertEquals("Toppings", byId(groups, "00000017-0000-4000-8000-000000000002").get("name").getAsString());
        JsonArray sizes = json.getAsJsonArray("sizes");
        assertEquals(2, sizes.size()); // the deleted 25 cm is left out
        assertTrue(byId(sizes, "00000021-0000-4000-8000-000000000001").get("isDefault").getAsBoolean());
        assertEquals("40 cm", byId(sizes, "00000021-0000-4000-8000-000000000002").get("name").getAsString());

        JsonObject hierarchy = json.getAsJsonArray("productHierarchies").get(0).getAsJsonObject();
        assertEquals("web", hierarchy.get("type").getAsString());
        JsonObject pizza = byId(hierarchy.getAsJsonArray("levels"), "00000024-0000-4000-8000-000000000001");
        assertEquals("Pizza", pizza.get("name").getAsString());
        // Image links are expected as this fixed base followed by the image id.
        String link = "http://localhost:9090/images/" + IMAGE_ID;
        assertEquals(JsonParser.parseString("['" + link + "']"), pizza.get("imageLinks"));
        JsonObject binding = byId(hierarchy.getAsJsonArray("products"), "00000024-0000-4000-8000-000000000003");
        assertEquals("00000018-0000-4000-8000-000000000001", binding.get("productId").getAsString());
        // Comparing the JsonElements checks that the binding refers to the Pizza level.
        assertEquals(pizza.get("id"), binding.get("levelId"));
        assertEquals(JsonParser.parseString("['" + link + "']"), binding.get("imageLinks"));
        // the link is that of the image RMS holds, which the plug-in uploaded to Transport
        JsonObject upload = JsonParser.parseString(PluginFixture.transport.await("uploadImage", 1, PluginFixture.TIMEOUT).get(0)).getAsJsonObject();
        assertEquals(IMAGE_ID, upload.get("imageId").getAsString());
        assertEquals(IMAGE, upload.get("image").getAsString());
    }

    /**
     * Matches on the "id" key, which is the usual key in these arrays.
     */
    private static JsonObject byId(JsonArray items, String id) {
        return byId(items, id, "id");
    }

    /**
     * Linear search returning the first match. Every item must hold the key, or get returns null
     * and getAsString fails.
     */
    private static JsonObject byId(JsonArray items, String id, String key) {
        for (JsonElement item : items) {
            if (id.equals(item.getAsJsonObject().get(key).getAsString())) {
                return item.getAsJsonObject();
            }
        }
        // The whole array is printed so that a failure shows what was actually sent.
        throw new AssertionError("no " + id + " in " + items);
    }
}
