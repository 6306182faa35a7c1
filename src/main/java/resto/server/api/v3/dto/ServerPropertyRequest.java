/*
 * Request body naming one server property, set only through of, which accepts any string including
 * null.
 */
package resto.server.api.v3.dto;

public class ServerPropertyRequest {
    private String name;

    private ServerPropertyRequest() {
    }

    public static ServerPropertyRequest of(String propertyName) {
        ServerPropertyRequest request = new ServerPropertyRequest();
        request.name = propertyName;
        return request;
    }

    public String getName() {
        return name;
    }
}
