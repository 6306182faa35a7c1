/*
 * Immutable holder for one start revision, which toString prints as, for example,
 * {startRevision=42}.
 */
package resto.transport.api.dto;

public class EntityChangedResponse {
    private final long startRevision;

    public EntityChangedResponse(long startRevision) {
        this.startRevision = startRevision;
    }

    @Override
    public String toString() {
        return String.format("{startRevision=%d}", startRevision);
    }

    public long getStartRevision() {
        return startRevision;
    }
}
