package resto.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static resto.jobs.PluginFixture.TIMEOUT;
import static resto.jobs.PluginFixture.rms;
import static resto.jobs.PluginFixture.transport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Delivery restrictions that Transport sends (pi/Geolocation/SaveDeliveryRestrictions) are saved into RMS. */
public class SaveDeliveryRestrictionsJobTest {

    private static String restrictions;
    private static String autoAssign;

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
        // Only the first entity of each type is kept, which is the one the test reads later.
        restrictions = rms.getEntities("DeliveryRestrictions").get(0);
        autoAssign = rms.getEntities("AutoAssignDeliveryTerminalSettings").get(0);
    }

    @AfterClass
    public static void restore() throws Exception {
        rms.putEntity(restrictions);
        rms.putEntity(autoAssign);
    }

    @Test
    public void restrictionsFromTransportAreSavedInRms() throws Exception {
        // This is the entity text before sending; the wait below ends when it differs.
        String before = rms.getEntities("DeliveryRestrictions").get(0);
        transport.sendSaveDeliveryRestrictions();
        long end = System.currentTimeMillis() + TIMEOUT;
        // The loop stops on a change or after TIMEOUT. On timeout, the revision check below fails.
        while (rms.getEntities("DeliveryRestrictions").get(0).equals(before) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        String saved = rms.getEntities("DeliveryRestrictions").get(0);
        assertTrue("no new revision", revision(saved) > revision(before));
        // values of stubs/data/transport/delivery-restrictions.json in place of those of rms-data.xml
        assertTrue(saved, saved.contains("<useSameMinSum>true</useSameMinSum>"));
        assertTrue(saved, saved.contains("<defaultTo><minutes>1320</minutes></defaultTo>"));
        assertTrue(saved, saved.contains("<restrictions><i><minSum>500</minSum>"));
        // crmId 1001 of the open department, not of the closed one that had it before
        assertTrue(saved, saved.contains("<departmentId>00000003-0000-4000-8000-000000000001</departmentId><zone>Center</zone>"));
        assertTrue(saved, saved.contains("<deliveryDurationInMinutes>60</deliveryDurationInMinutes>"));
        assertTrue(saved, saved.contains("<i><x>55.75</x><y>37.61</y></i>"));
        // The old zone is gone, so the saved restrictions replace the previous ones rather than
        // adding to them.
        assertFalse(saved, saved.contains("North"));
        String settings = rms.getEntities("AutoAssignDeliveryTerminalSettings").get(0);
        assertTrue(settings, settings.contains("<autoAssignExternalDeliveries>false</autoAssignExternalDeliveries>"));
        assertTrue(settings, settings.contains("<actionOnValidationRejection>REJECT</actionOnValidationRejection>"));
    }

    private static int revision(String entity) {
        // (?s) lets .* cross line breaks, and the greedy leading .* makes the capture the digits
        // of the last <revision> element; "<e><revision>12</revision></e>" gives 12. Without a
        // match the text is returned unchanged and parseInt throws NumberFormatException.
        return Integer.parseInt(entity.replaceAll("(?s).*<revision>(\\d+)</revision>.*", "$1"));
    }
}
