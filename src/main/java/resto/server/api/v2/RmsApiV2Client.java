/*
 * Feign client for the server's v2 API. It subscribes to and unsubscribes from push notifications
 * with a JSON request, and it lists the modifier products whose parents are in a given set of ids.
 */
package resto.server.api.v2;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import resto.server.api.v2.dto.ChildModifier;
import resto.server.api.v2.dto.SubscribeRequest;
import resto.server.api.v2.dto.SubscriptionResult;

public interface RmsApiV2Client {
    @RequestLine("POST /api/v2/push/subscribe")
    @Headers({"Content-Type: application/json"})
    SubscriptionResult subscribe(SubscribeRequest subscribeRequest);

    @RequestLine("POST /api/v2/push/unsubscribe")
    @Headers({"Content-Type: application/json"})
    SubscriptionResult unsubscribe(SubscribeRequest subscribeRequest);

    /**
     * Each returned ChildModifier pairs the id of a modifier with the id of its parent.
     */
    @RequestLine("POST /api/v2/entities/products/list?types=MODIFIER&parentIds={parentIds}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    List<ChildModifier> getModifiersByParentId(@Param("parentIds") Collection<UUID> parentIds);
}
