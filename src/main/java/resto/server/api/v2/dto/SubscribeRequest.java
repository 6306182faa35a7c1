/*
 * Immutable body of a push subscribe or unsubscribe call, built with the Lombok builder; only
 * subscriberAlias is marked non-null, and the other fields may stay unset.
 */
package resto.server.api.v2.dto;

import java.util.List;

import lombok.Builder;
import lombok.Value;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Value
@Builder
public class SubscribeRequest {

    @NotNull String subscriberAlias;
    @Nullable String subscriberUrl;
    @Nullable Integer notificationPeriodSec;
    @Nullable Long connectTimeoutMillis;
    @Nullable List<SubscriptionEntity> subscriptionEntities;

}
