/*
 * Names one entity class and the fields of it to subscribe to.
 */
package resto.server.api.v2.dto;

import java.util.List;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class SubscriptionEntity {

    String entityClassName;
    List<String> fields;

}
