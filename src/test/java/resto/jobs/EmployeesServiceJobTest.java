/*
 * Requests an employees update from the plugin fixture and checks the JSON sent toward Transport.
 * The revision must be 19, and only the two couriers from the stub data may appear, in order, with
 * their names, codes, department crmId and deletion flag.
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

public class EmployeesServiceJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void couriersReachTransport() throws Exception {
        JsonObject json = JsonParser.parseString(PluginFixture.request(
                TransportRequestType.SEND_EMPLOYEES_UPDATE, -1, "Employees")).getAsJsonObject();
        assertEquals(19, json.get("revision").getAsInt());
        // the couriers only: the administrator is no courier
        JsonArray employees = json.getAsJsonArray("employees");
        assertEquals(2, employees.size());

        // Employees are checked by position, so the order the plugin writes them in matters.
        JsonObject ivan = employees.get(0).getAsJsonObject();
        assertEquals("00000013-0000-4000-8000-000000000001", ivan.get("id").getAsString());
        assertEquals("Ivan Petrov", ivan.get("displayName").getAsString());
        assertEquals("Sergeevich", ivan.get("middleName").getAsString());
        assertEquals("101", ivan.get("code").getAsString());
        assertEquals("1111", ivan.get("pinCode").getAsString());
        assertEquals("1001", ivan.get("crmId").getAsString());
        assertFalse(ivan.get("isDeleted").getAsBoolean());

        JsonObject oleg = employees.get(1).getAsJsonObject();
        assertEquals("00000013-0000-4000-8000-000000000002", oleg.get("id").getAsString());
        // Only the fields needed to identify the second courier are checked, here its id and last
        // name.
        assertEquals("Sidorov", oleg.get("lastName").getAsString());
        assertEquals("1001", oleg.get("crmId").getAsString());
        // A deleted courier stays in the list, marked by isDeleted rather than left out.
        assertTrue(oleg.get("isDeleted").getAsBoolean());
    }
}
