/*
 * Registers this plugin for push notifications on server entity changes and keeps the stored
 * subscriber aliases in step with what was registered. Items without an entity type are dropped
 * first. The rest are grouped by send interval, and each interval group is sent as its own
 * subscribe request whose alias is collected. On the first run, when no aliases are stored yet, it
 * saves the aliases and sends one notification per item to RequestController. On later runs it
 * subscribes first, then unsubscribes any stored alias that is no longer in use, and saves the new
 * set.
 */
package resto.service;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.credential.RmsCredentialsProvider;
import resto.server.api.v2.RmsApiV2Client;
import resto.server.api.v2.dto.SubscribeRequest;
import resto.server.api.v2.dto.SubscriptionEntity;
import resto.server.api.v2.dto.SubscriptionResult;
import resto.tracing.TraceUtils;
import resto.transport.api.dto.SubscriptionItem;

public class SubscriptionService {

    private static final Logger log = LoggerFactory.getLogger(SubscriptionService.class);

    /**
     * Collects entity types into a TreeSet, which orders enum constants by declaration order and
     * drops duplicates. The combiner merges partial sets if the stream is split.
     */
    private final Collector<SubscriptionItemType, ?, TreeSet<SubscriptionItemType>> intoSet =
            Collector.of(
                    TreeSet::new,
                    TreeSet::add,
                    (left, right) -> {
                        left.addAll(right);
                        return left;
                    }
            );

    public void subscribe(@NotNull List<SubscriptionItem> items) {

        String pluginUrl = RSL.get(RmsCredentialsProvider.class).getPluginUrl();
        // Without a plugin URL there is no callback address. The method returns before touching
        // the stored aliases, so the previous subscription state is kept.
        if (pluginUrl == null) {
            log.warn("Cannot subscribe on push notification due to null plugin url.");
            return;
        }

        String subscriberUrl = pluginUrl + "/notificationsCallback";
        log.info("Subscriber url: " + subscriberUrl);

        ConfigStorage configStorage = RSL.get(ConfigStorage.class);
        // Items lacking an entity type must be removed. The TreeSet collector would throw
        // NullPointerException on adding a null element.
        List<SubscriptionItem> subscriptionItems = items.stream()
                .filter(i -> i.getEventEntityType() != null)
                .collect(Collectors.toList());
        Set<String> subscriberAliases = configStorage.getSubscriberAliases();
        // A null stored value marks the first run. Only on this path are change notifications sent
        // for every subscribed type.
        if (subscriberAliases == null) {
            subscriberAliases = subscribe(subscriptionItems, subscriberUrl);
            configStorage.setSubscriberAliases(subscriberAliases);
            fireEntitiesChanged(subscriptionItems);
        } else {
            // New subscriptions are made before old ones are removed. An alias present in both
            // sets is left alone, and an empty new set unsubscribes every stored alias.
            Set<String> currentSubscriberAliases = subscribe(subscriptionItems, subscriberUrl);
            for (String subscriberAlias : subscriberAliases) {
                if (!currentSubscriberAliases.contains(subscriberAlias)) {
                    unsubscribe(subscriberAlias);
                }
            }
            configStorage.setSubscriberAliases(currentSubscriberAliases);
        }
    }

    /**
     * Groups items by send interval, giving one subscription per distinct interval. For example,
     * items for Cities and Streets at 60 and Tables at 300 become two requests: {CITIES, STREETS}
     * at 60 and {TABLES} at 300.
     */
    private Set<String> subscribe(List<SubscriptionItem> subscriptionItems, String subscriberUrl) {

        return subscriptionItems.stream()
                .collect(Collectors.groupingBy(SubscriptionItem::getEventSendInterval,
                        Collectors.mapping(SubscriptionItem::getEventEntityType, intoSet)))
                .entrySet()
                .stream()
                .map(entry -> new Subscription(entry.getKey(), entry.getValue()))
                .map(subscription -> subscribe(subscription, subscriberUrl))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    /**
     * Expands each category into its entity class names with an empty field list and sends one
     * subscribe request. The response is only logged, so the alias is returned whatever the server
     * answered.
     */
    private String subscribe(Subscription subscription, String subscriberUrl) {

        List<SubscriptionEntity> subscriptionEntities = subscription.getEntities()
                .stream()
                .flatMap(subscriptionItemType -> subscriptionItemType.getRmsEntityNames().stream())
                .map(rmsEntityName -> SubscriptionEntity.builder()
                        .entityClassName(rmsEntityName)
                        .fields(Collections.emptyList())
                        .build())
                .collect(Collectors.toList());

        String subscriberAlias = subscription.getSubscriptionName();
        int notificationPeriodSec = subscription.getInterval();

        log.info("Subscribing: {subscriberAlias='{}', period={}}", subscriberAlias, notificationPeriodSec);

        SubscribeRequest subscribeRequest = SubscribeRequest.builder()
                .subscriberAlias(subscriberAlias)
                .subscriberUrl(subscriberUrl)
                .notificationPeriodSec(notificationPeriodSec)
                .connectTimeoutMillis(300000L)
                .subscriptionEntities(subscriptionEntities)
                .build();

        SubscriptionResult response = RSL.get(RmsApiV2Client.class).subscribe(subscribeRequest);

        log.info("Response: {}", response);

        return subscriberAlias;
    }

    private void unsubscribe(String subscriberAlias) {

        log.info("Unsubscribing: subscriberAlias='{}'", subscriberAlias);

        // An unsubscribe request carries only the alias. Url, period and entities are left unset.
        SubscribeRequest subscribeRequest = SubscribeRequest.builder()
                .subscriberAlias(subscriberAlias)
                .build();

        SubscriptionResult response = RSL.get(RmsApiV2Client.class).unsubscribe(subscribeRequest);

        log.info("Response: {}", response);
    }

    private void fireEntitiesChanged(@NotNull List<SubscriptionItem> subscriptionItems) {

        // Each notification gets its own fresh correlation id, and all of them reach the
        // controller in one call.
        Set<Notification> notifications = subscriptionItems.stream()
                .map(SubscriptionItem::getEventEntityType)
                .filter(Objects::nonNull)
                .map(subscriptionItemEntity -> new Notification(subscriptionItemEntity, TraceUtils.getNew()))
                .collect(Collectors.toSet());

        RSL.get(RequestController.class).onNotifications(notifications);
    }
}
