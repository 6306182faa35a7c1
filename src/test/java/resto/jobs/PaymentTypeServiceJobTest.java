package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import resto.rabbitmq.request.TransportRequestType;

public class PaymentTypeServiceJobTest {

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void paymentTypesOfEveryKindReachTransport() throws Exception {
        JsonObject json = JsonParser.parseString(PluginFixture.request(
                TransportRequestType.SEND_PAYMENT_TYPES_UPDATE, -1, "PaymentTypes")).getAsJsonObject();
        assertEquals("1001", json.get("crmId").getAsString());
        assertEquals(PluginFixture.rms.getRevision(), json.get("revision").getAsInt());
        JsonArray types = json.getAsJsonArray("paymentTypes");
        StringBuilder kinds = new StringBuilder();
        for (JsonElement type : types) {
            JsonObject t = type.getAsJsonObject();
            kinds.append(t.get("type").getAsString()).append(' ').append(t.get("code").getAsString()).append(' ')
                    .append(t.get("name").getAsString()).append(';');
        }
        assertEquals("CashPaymentType CASH Cash;NonCashPaymentType CARD Bank card;CreditPaymentType CRED Credit;"
                + "ConfigurablePaymentType ONLN Online payment;WriteoffPaymentType STAFF Staff meal;"
                + "VoucherPaymentType VOUCH Paper voucher;", kinds.toString());

        JsonObject cash = types.get(0).getAsJsonObject();
        assertEquals("00000015-0000-4000-8000-000000000001", cash.get("id").getAsString());
        assertEquals("CASH", cash.get("paymentGroup").getAsString());
        // Cash is bound to the department whose crmId is 1001.
        assertEquals(JsonParser.parseString("['1001']"), cash.get("departments"));
        // Index 1 is the bank card type, which carries a payment system.
        assertEquals("00000042-0000-4000-8000-000000000001",
                types.get(1).getAsJsonObject().get("paymentSystem").getAsString());
        // Index 3 is the online payment type, which names a base payment type.
        assertEquals("00000015-0000-4000-8000-000000000002",
                types.get(3).getAsJsonObject().get("basePaymentType").getAsString());
        // Index 5 is the paper voucher: it is sent deleted and with no departments.
        JsonObject voucher = types.get(5).getAsJsonObject();
        assertTrue(voucher.get("isDeleted").getAsBoolean());
        assertEquals(0, voucher.getAsJsonArray("departments").size());
    }
}
