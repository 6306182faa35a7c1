/*
 * Requests a discounts update from the plugin fixture and checks the JSON sent toward Transport.
 * The revision must match the RMS stub, and two discounts must arrive in order. The first is an
 * active percent discount with a category rate and a department list; the second is a deleted card
 * discount with a fixed sum.
 */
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

public class DiscountCardTypeServiceJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void discountsReachTransport() throws Exception {
        JsonObject json = JsonParser.parseString(PluginFixture.request(
                TransportRequestType.SEND_DISCOUNTS_UPDATE, -1, "Discounts")).getAsJsonObject();
        assertEquals("1001", json.get("crmId").getAsString());
        // The expected revision is read from the RMS stub at run time instead of being written as
        // a constant.
        assertEquals(PluginFixture.rms.getRevision(), json.get("revision").getAsInt());
        JsonArray discounts = json.getAsJsonArray("discounts");
        assertEquals(2, discounts.size());

        JsonObject happyHour = discounts.get(0).getAsJsonObject();
        assertEquals("00000016-0000-4000-8000-000000000001", happyHour.get("id").getAsString());
        assertEquals("Happy hour 10%", happyHour.get("name").getAsString());
        assertEquals("Weekdays 15-17", happyHour.get("comment").getAsString());
        assertEquals(10, happyHour.get("percent").getAsInt());
        assertEquals(300, happyHour.get("minOrderSum").getAsInt());
        assertFalse(happyHour.get("isDeleted").getAsBoolean());
        // Parsed trees are compared, so the field order inside each category entry does not
        // matter.
        assertEquals(JsonParser.parseString("[{categoryId:'00000026-0000-4000-8000-000000000001',percent:15}]"),
                happyHour.get("productCategoryDiscounts"));
        assertEquals(JsonParser.parseString("['1001']"), happyHour.get("departments"));

        JsonObject oldCard = discounts.get(1).getAsJsonObject();
        assertEquals("Old card 100", oldCard.get("name").getAsString());
        assertEquals(100, oldCard.get("sum").getAsInt());
        // A deleted discount is still sent, marked by isDeleted rather than left out.
        assertTrue(oldCard.get("isDeleted").getAsBoolean());
        assertTrue(oldCard.get("card").getAsBoolean());
    }
}
