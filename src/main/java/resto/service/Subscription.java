/*
 * Holds a subscription interval and a sorted set of entity types, and builds the subscription name
 * from the prefix plus the value of the set's first entity.
 */
package resto.service;

import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

public class Subscription {

    public static final String SUBSCRIBER_ALIASES_PREFIX = "transport-integration-";

    private int interval;
    @NotNull
    private TreeSet<SubscriptionItemType> entities;

    public Subscription(final int interval, @NotNull final TreeSet<SubscriptionItemType> entities) {
        this.interval = interval;
        this.entities = entities;
    }

    public int getInterval() {
        return interval;
    }

    @NotNull
    public TreeSet<SubscriptionItemType> getEntities() {
        return entities;
    }

    public String getSubscriptionName() {
        // Uses the smallest entity by the set's ordering; an empty set makes first() throw
        // NoSuchElementException.
        return SUBSCRIBER_ALIASES_PREFIX + entities.first().getValue();
    }
}
