/*
 * Request body listing property names to read in one call.
 */
package resto.server.api.v3.dto;

import java.util.List;

public class ServerPropertiesRequest {

    private List<String> propertyNames;

    private ServerPropertiesRequest() {
    }

    /**
     * Sets the field after the private constructor runs, keeping the given list as is; null is
     * accepted.
     */
    public static ServerPropertiesRequest of(List<String> propertyNames) {
        ServerPropertiesRequest request = new ServerPropertiesRequest();
        request.propertyNames = propertyNames;
        return request;
    }

    public List<String> getPropertyNames() {
        return propertyNames;
    }
}
