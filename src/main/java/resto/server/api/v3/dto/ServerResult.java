/*
 * Generic wrapper around each API result, carrying a status string and correlation id beside a
 * value of type T, all filled through setters.
 */
package resto.server.api.v3.dto;

import java.util.UUID;

public class ServerResult<T> {
    private String status;
    private UUID correlationId;
    /**
     * Null until set. Nothing here ties status to resultValue, so status has to be checked
     * separately.
     */
    private T resultValue;

    public String getStatus() { return status; }
    public UUID getCorrelationId() { return correlationId; }
    public T getResultValue() { return resultValue; }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCorrelationId(UUID correlationId) {
        this.correlationId = correlationId;
    }

    public void setResultValue(T resultValue) {
        this.resultValue = resultValue;
    }
}
