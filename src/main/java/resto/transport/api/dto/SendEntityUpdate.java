/*
 * Mutable pair of an entity type and the revision to start from; entityType is null and
 * startRevision is 0 until they are set.
 */
package resto.transport.api.dto;

public class SendEntityUpdate {

    private String entityType;
    private long startRevision;



    /**
     * Prints, for example, entityType Order with revision 7 as {entityType=Order,
     * startRevision=7}.
     */
    public String toString() {
        return String.format("{entityType=%s, startRevision=%d}", entityType, startRevision);
    }

    public String getEntityType() {
        return entityType;
    }

    public long getStartRevision() {
        return startRevision;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setStartRevision(long startRevision) {
        this.startRevision = startRevision;
    }
}
