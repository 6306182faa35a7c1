/*
 * Notifies that an entity changed, naming it by string together with an rms id, as a
 * NOTIFY_ENTITY_CHANGED message with no revision or timestamp.
 */
package resto.transport.exchange;

import org.jetbrains.annotations.NotNull;

public class EntityChanged extends RmsMessage {
    private String rmsId;
    @NotNull
    private String changedEntity;

    public EntityChanged(String rmsId, @NotNull String changedEntity) {
        super(RmsMessageType.NOTIFY_ENTITY_CHANGED);

        this.rmsId = rmsId;
        this.changedEntity = changedEntity;
    }

    @Override
    public String toString() {
        // Only changedEntity appears. rmsId is left out of the string form.
        return String.format("{changedEntity=%s}", changedEntity);
    }

    public String getRmsId() {
        return rmsId;
    }

    @NotNull
    public String getChangedEntity() {
        return changedEntity;
    }
}
