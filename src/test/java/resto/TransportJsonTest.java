package resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;

import resto.transport.exchange.StreetsUpdate;
import resto.transport.exchange.TerminalStatusUpdate;
import resto.transport.model.StreetInfo;
import resto.transport.model.TerminalStatus;

public class TransportJsonTest {

    private static final UUID ID_1 = UUID.fromString("11111111-1111-1111-1111-111111111111");
    private static final UUID ID_2 = UUID.fromString("22222222-2222-2222-2222-222222222222");

    private final Gson gson = RmsIntegrationInitializer.gson();

    /** Compares as JSON trees: field order is free, but a null field must be present as null. */
    private static void assertJson(String expected, String actual) {
        assertEquals(actual, JsonParser.parseString(expected.replace('\'', '"')), JsonParser.parseString(actual));
    }

    @Test
    public void streetsUpdateHasNoTypeNorPartialAndKeepsNulls() {
        StreetInfo street = new StreetInfo();
        street.setId(ID_1);
        street.setName("Lenina");
        street.setExternalRevision(7);
        street.setCityId(ID_2);

        String json = gson.toJson(new StreetsUpdate(Collections.singletonList(street), 5_000_000_000L, 1700L, "crm-1"));

        assertJson("{'streets':[{'id':'" + ID_1 + "','name':'Lenina','isDeleted':false,'externalRevision':7,"
                + "'classifierId':null,'cityId':'" + ID_2 + "'}],"
                + "'crmId':'crm-1','timestamp':1700,'revision':5000000000}", json);
    }

    @Test
    public void terminalStatusDateIsWrittenLikeDateUtilAndReadBack() {
        TerminalStatus status = new TerminalStatus();
        status.setTerminalId(ID_1);
        status.setTerminalGroupId(ID_2);
        status.setComputerName("POS-1");
        status.setLastActivityDate(LocalDateTime.of(2024, 3, 5, 7, 8, 9, 10_000_000));
        status.setOnline(true);
        TerminalStatus noDate = new TerminalStatus();

        String json = gson.toJson(new TerminalStatusUpdate("crm-1", 42L, Arrays.asList(status, noDate)));

        assertJson("{'crmId':'crm-1','timestamp':42,'terminalStatuses':["
                + "{'terminalId':'" + ID_1 + "','terminalVersion':null,'terminalGroupId':'" + ID_2 + "',"
                + "'computerName':'POS-1','lastActivityDate':'2024-03-05T07:08:09.010','hasImportError':false,'online':true},"
                + "{'terminalId':null,'terminalVersion':null,'terminalGroupId':null,'computerName':null,"
                + "'lastActivityDate':null,'hasImportError':false,'online':false}]}", json);

        TerminalStatus read = gson.fromJson("{'lastActivityDate':'2024-03-05T07:08:09.010'}", TerminalStatus.class);
        assertEquals(status.getLastActivityDate(), read.getLastActivityDate());
        assertNull(gson.fromJson("{'lastActivityDate':null}", TerminalStatus.class).getLastActivityDate());
    }
}
