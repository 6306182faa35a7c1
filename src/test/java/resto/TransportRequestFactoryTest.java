/*
 * Checks that TransportRequestFactory turns route strings and JSON bodies into typed requests
 * carrying the given correlation object, and that it refuses malformed routes, unknown actions and
 * out-of-range revisions with TransportRequestException.
 */
package resto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;

import resto.rabbitmq.request.TransportRequest;
import resto.rabbitmq.request.TransportRequestException;
import resto.rabbitmq.request.TransportRequestFactory;
import resto.rabbitmq.request.TransportRequestType;
import resto.rabbitmq.request.TransportRevisionIntRequest;
import resto.rabbitmq.request.TransportRevisionLongRequest;
import resto.tracing.CorrelationId;

public class TransportRequestFactoryTest {

    private static final CorrelationId CORRELATION = new CorrelationId("c-1");

    @BeforeClass
    public static void registerGson() {
        // Registers the plugin's Gson in the service locator once before any test, for code that
        // looks it up there.
        RSL.register(Gson.class, RmsIntegrationInitializer::gson);
    }

    @Test
    public void routesBecomeTypedRequests() {
        TransportRequest cities = TransportRequestFactory.create("pi/Dictionaries/SendCitiesUpdates", "{\"startRevision\":3}", CORRELATION);
        assertSame(TransportRequestType.SEND_CITIES_UPDATE, cities.getType());
        assertEquals(3, ((TransportRevisionIntRequest) cities).getRevision());
        assertSame(CORRELATION, cities.getCorrelationId());

        // 5000000000 is above the int maximum of 2147483647, so the streets request must come back
        // as a long revision request to keep the value.
        TransportRequest streets = TransportRequestFactory.create("pi/Dictionaries/SendStreetsUpdates", "{\"startRevision\":5000000000}", CORRELATION);
        assertEquals(5_000_000_000L, ((TransportRevisionLongRequest) streets).getRevision());

        // A request without a revision still parses when its body is an empty object.
        TransportRequest status = TransportRequestFactory.create("pi/Dictionaries/SendTerminalsStatus", "{}", CORRELATION);
        assertSame(TransportRequestType.SEND_TERMINAL_STATUS, status.getType());
    }

    @Test
    public void badTypesAndRevisionsAreRefused() {
        // Each row is a route and a body that must be refused: a null route, a route without
        // slashes, an unknown prefix, an unknown action, and a start revision of 2147483648 (one
        // past the int maximum) on a route whose revision is an int.
        String[][] cases = {
                {null, "{\"startRevision\":1}"},
                {"piDictionaries", "{\"startRevision\":1}"},
                {"xx/Dictionaries/SendCitiesUpdates", "{\"startRevision\":1}"},
                {"pi/Dictionaries/SendNothing", "{\"startRevision\":1}"},
                {"pi/Dictionaries/SendCitiesUpdates", "{\"startRevision\":2147483648}"},
        };
        for (String[] c : cases) {
            try {
                TransportRequestFactory.create(c[0], c[1], CORRELATION);
                // Reaching fail means the factory accepted the case; the message names the route
                // and the body.
                fail("accepted " + c[0] + " " + c[1]);
            } catch (TransportRequestException expected) {
                // refused
            }
        }
    }
}
