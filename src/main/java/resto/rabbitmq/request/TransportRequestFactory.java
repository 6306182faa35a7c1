/*
 * Builds the matching TransportRequest subclass from either a known type plus a revision, or a raw
 * message-type string plus a JSON body. The string path first resolves the type through getRoute
 * and then picks a shape. Terminal status carries no payload, delivery restrictions parse the JSON
 * as DeliveryRestrictionsIn, streets updates keep a long revision, and every other type narrows
 * the revision to int. A malformed type string, an unknown route or a revision outside int range
 * raises TransportRequestException.
 */
package resto.rabbitmq.request;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import resto.RSL;
import resto.tracing.CorrelationId;
import resto.transport.api.dto.EntityChangedResponse;
import resto.transport.exchange.DeliveryRestrictionsIn;

public class TransportRequestFactory {
    /**
     * Built once at class load from every enum constant. Collectors.toMap throws
     * IllegalStateException on a duplicate key, so two constants sharing a route would make class
     * initialisation fail.
     */
    private static final Map<String, TransportRequestType> REQUEST_TYPE_BY_ROUTE =
            Arrays.stream(TransportRequestType.values()).collect(
                    Collectors.toMap(TransportRequestType::getRawRoute, Function.identity()));

    public static TransportRequest create(@NotNull TransportRequestType type, long revision,
                                          @NotNull CorrelationId correlationId) {
        // Streets updates are the only type that keeps the full long revision. Every other type
        // goes through getRevisionInt, which rejects a value such as 3000000000.
        if (type == TransportRequestType.SEND_STREETS_UPDATE) {
            return new TransportRevisionLongRequest(type, correlationId, revision);
        } else {
            return new TransportRevisionIntRequest(type, correlationId, getRevisionInt(revision));
        }
    }

    @NotNull
    public static TransportRequest create(@NotNull String messageType, @NotNull String json, @NotNull CorrelationId correlationId)
            throws TransportRequestException {
        TransportRequestType type = getRoute(messageType);
        // Terminal status ignores the JSON body entirely.
        if (type == TransportRequestType.SEND_TERMINAL_STATUS) {
            return new TransportRequest(type, correlationId);
        } else if (type == TransportRequestType.SAVE_DELIVERY_RESTRICTIONS) {
            return transportDeliveryRestrictionsRequest(type, correlationId, json);
        } else if (type == TransportRequestType.SEND_STREETS_UPDATE){
            return transportRevisionLongRequest(type, correlationId, json);
        } else{
            return transportRevisionIntRequest(type, correlationId, json);
        }
    }

    @NotNull
    private static TransportRequestType getRoute(String messageType) {
        if (messageType == null) {
            throw new TransportRequestException("Null type property.");
        }
        // The limit of 2 keeps the route's own slash intact: "pi/Dictionaries/SendStreetsUpdates"
        // splits into "pi" and "Dictionaries/SendStreetsUpdates". A string with no slash gives one
        // element and is rejected below.
        String[] splittedMessageType = messageType.split("/", 2);
        if (splittedMessageType.length != 2) {
            throw new TransportRequestException(String.format("Invalid type property %s.", messageType));
        }
        // The prefix must be exactly "pi", including case.
        if (!"pi".equals(splittedMessageType[0])) {
            throw new TransportRequestException(String.format("Incorrect request type %s.", splittedMessageType[0]));
        }
        // The lookup is an exact, case-sensitive match on the part after the first slash.
        TransportRequestType internalRequestType = REQUEST_TYPE_BY_ROUTE.get(splittedMessageType[1]);
        if (internalRequestType == null) {
            throw new TransportRequestException(String.format("Cannot parse internal request route %s.", splittedMessageType[1]));
        }
        return internalRequestType;
    }

    private static TransportDeliveryRestrictionsRequest transportDeliveryRestrictionsRequest(@NotNull TransportRequestType type,
                                                                                             @NotNull CorrelationId correlationId,
                                                                                             @NotNull String json) {
        DeliveryRestrictionsIn data = convert(json, DeliveryRestrictionsIn.class);
        return new TransportDeliveryRestrictionsRequest(type, correlationId, data);
    }

    private static TransportRevisionIntRequest transportRevisionIntRequest(@NotNull TransportRequestType type,
                                                                     @NotNull CorrelationId correlationId,
                                                                     @NotNull String json) {
        // Reads startRevision as a long first, then narrows it, so an out-of-range value fails
        // here and not later.
        return new TransportRevisionIntRequest(type, correlationId, getRevisionInt(getRevisionLong(json)));
    }

    private static TransportRevisionLongRequest transportRevisionLongRequest(@NotNull TransportRequestType type,
                                                                      @NotNull CorrelationId correlationId,
                                                                      @NotNull String json) {
        return new TransportRevisionLongRequest(type, correlationId, getRevisionLong(json));
    }

    private static <T> T convert(String json, Class<T> clazz) {
        // Fetches the Gson instance from RSL on every call rather than holding it in a field.
        return RSL.get(Gson.class).fromJson(json, clazz);
    }

    private static long getRevisionLong(String json) {
        // Only startRevision of the parsed EntityChangedResponse is used; any other fields in the
        // body are ignored.
        return convert(json, EntityChangedResponse.class).getStartRevision();
    }

    public static int getRevisionInt(long revision) {
        try {
            // Math.toIntExact throws ArithmeticException outside int range; 2147483647 passes,
            // 2147483648 is rewrapped as TransportRequestException with the value in the message.
            return Math.toIntExact(revision);
        } catch (ArithmeticException e) {
            throw new TransportRequestException(
                    String.format("Expected int revision, but actual is %d.", revision));
        }
    }
}
