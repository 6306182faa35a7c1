/*
 * Contract for objects that expose a CorrelationId; MessageQueue stores that ID alongside each
 * message.
 */
package resto.util;

import resto.tracing.CorrelationId;

public interface WithCorrelationId {
    public CorrelationId getCorrelationId();
}
