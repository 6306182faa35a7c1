/*
 * Carries the body of a push notification callback: the subscriber alias the servlet checks, a
 * revision range, optional configuration and instance ids, and a map from entity type name to
 * per-type change lists. toString prints the revision range and the map but leaves out the alias
 * and the ids.
 */
package resto.servlet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RmsPushNotificationCallbackRequest {
    @Override
    public String toString() {
        return String.format("{%s->%s, %s}", revisionFrom, revisionTo, classStatistics);
    }

    private String subscriberAlias;
    private int revisionFrom;
    private int revisionTo;
    @Nullable
    private UUID configurationId;
    private UUID instanceId;

    @NotNull
    private Map<String, RmsPushNotificationCallbackItem> classStatistics = new HashMap<>();

    public String getSubscriberAlias() {
        return subscriberAlias;
    }

    public int getRevisionFrom() {
        return revisionFrom;
    }

    public int getRevisionTo() {
        return revisionTo;
    }

    @Nullable
    public UUID getConfigurationId() {
        return configurationId;
    }

    public UUID getInstanceId() {
        return instanceId;
    }

    @NotNull
    public Map<String, RmsPushNotificationCallbackItem> getClassStatistics() {
        return classStatistics;
    }

    public void setSubscriberAlias(String subscriberAlias) {
        this.subscriberAlias = subscriberAlias;
    }

    public void setRevisionFrom(int revisionFrom) {
        this.revisionFrom = revisionFrom;
    }

    public void setRevisionTo(int revisionTo) {
        this.revisionTo = revisionTo;
    }

    public void setConfigurationId(@Nullable UUID configurationId) {
        this.configurationId = configurationId;
    }

    public void setInstanceId(UUID instanceId) {
        this.instanceId = instanceId;
    }

    public void setClassStatistics(@NotNull Map<String, RmsPushNotificationCallbackItem> classStatistics) {
        // Rejecting null keeps the getter's non-null contract; writes that bypass this setter are
        // not checked here.
        if (classStatistics == null) {
            throw new NullPointerException("classStatistics is marked non-null but is null");
        }
        this.classStatistics = classStatistics;
    }
}
