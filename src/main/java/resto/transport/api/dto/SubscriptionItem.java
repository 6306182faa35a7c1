/*
 * Mutable subscription entry holding an optional event entity type and an int send interval. Gson
 * reads and writes both fields through the adapter classes named on them instead of its default
 * field mapping.
 */
package resto.transport.api.dto;

import com.google.gson.annotations.JsonAdapter;

import org.jetbrains.annotations.Nullable;

import resto.service.SubscriptionItemType;
import resto.transport.adapter.SubscriptionItemEntityAdapter;
import resto.transport.adapter.TimeSpanToIntervalConverter;

public class SubscriptionItem {

    @JsonAdapter(SubscriptionItemEntityAdapter.class)
    @Nullable
    private SubscriptionItemType eventEntityType;
    @JsonAdapter(TimeSpanToIntervalConverter.class)
    private int eventSendInterval;

    /**
     * Leaves eventEntityType null and eventSendInterval 0 until the setters assign them.
     */
    protected SubscriptionItem() {

    }

    public SubscriptionItem(@Nullable SubscriptionItemType eventEntityType, int eventSendInterval) {
        this.eventEntityType = eventEntityType;
        this.eventSendInterval = eventSendInterval;
    }

    @Override
    public String toString() {
        return String.format("{%s, %s}",
                eventEntityType == null ? "null" : eventEntityType.getName(),
                eventSendInterval);
    }

    @Nullable
    public SubscriptionItemType getEventEntityType() {
        return eventEntityType;
    }

    public int getEventSendInterval() {
        return eventSendInterval;
    }

    public void setEventEntityType(@Nullable SubscriptionItemType eventEntityType) {
        this.eventEntityType = eventEntityType;
    }

    public void setEventSendInterval(int eventSendInterval) {
        this.eventSendInterval = eventSendInterval;
    }
}
