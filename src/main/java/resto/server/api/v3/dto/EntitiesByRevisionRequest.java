/*
 * Request body carrying one int revision, built only through of.
 */
package resto.server.api.v3.dto;

public class EntitiesByRevisionRequest {

    private int revision;

    private EntitiesByRevisionRequest(int revision) {
        this.revision = revision;
    }

    /**
     * Accepts any int, including zero or negative values, without checking.
     */
    public static EntitiesByRevisionRequest of(int revision) {
        return new EntitiesByRevisionRequest(revision);
    }

    public int getRevision() {
        return revision;
    }

    @Override
    public String toString() {
        return "EntitiesByRevisionRequest(revision=" + this.getRevision() + ")";
    }
}
