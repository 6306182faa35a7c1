/*
 * Stateless body for calls without arguments; of always returns one shared instance.
 */
package resto.server.api.v3.dto;

public class EmptyRequest {

    private static final EmptyRequest INSTANCE = new EmptyRequest();

    private EmptyRequest() {
    }

    public static EmptyRequest of() {
        return INSTANCE;
    }
}
