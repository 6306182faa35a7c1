/*
 * Checks the RMS notification subscriptions the plug-in holds in the RMS stub. The main alias must
 * point at the plug-in's callback with a 1-second period and cover the listed entity classes.
 * ConfigStorage must report it as the only alias. Giving Cities an interval of its own must add a
 * second alias that carries only City at 5 seconds. Clearing that setting must remove the alias
 * and return City to the main subscription.
 */
package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.server.api.v2.dto.SubscribeRequest;
import resto.server.api.v2.dto.SubscriptionEntity;

public class SubscriptionJobTest {

    private static final String ALIAS = "transport-integration-1";
    private static final String CALLBACK = "http://localhost:8080/transport-plugin/notificationsCallback";

    @BeforeClass
    public static void start() throws Exception {
        PluginFixture.start();
    }

    @Test
    public void rmsHoldsTheSubscriptionOfTheHandshake() {
        SubscribeRequest subscription = PluginFixture.rms.getSubscriptions().get(ALIAS);
        assertNotNull(subscription);
        assertEquals(CALLBACK, subscription.getSubscriberUrl());
        assertEquals(Integer.valueOf(1), subscription.getNotificationPeriodSec());
        assertTrue(classes(subscription).containsAll(Arrays.asList("City", "Product", "CashPaymentType", "Group",
                "RestaurantSectionSchema", "DeliveryRestrictions", "User")));
        assertEquals(Collections.singleton(ALIAS), RSL.get(ConfigStorage.class).getSubscriberAliases());
    }

    @Test
    public void typeWithIntervalOfItsOwnIsSubscribedApartAndUnsubscribedWhenGone() throws Exception {
        String cities = "transport-integration-4";
        // The "00:00:05" TimeSpan string is what yields the expected 5-second notification period
        // below.
        PluginFixture.transport.set("transport.eventSendInterval.Cities", "00:00:05");
        try {
            PluginFixture.await("Cities never subscribed apart", () -> PluginFixture.rms.getSubscriptions().containsKey(cities));
            SubscribeRequest subscription = PluginFixture.rms.getSubscriptions().get(cities);
            assertEquals(Integer.valueOf(5), subscription.getNotificationPeriodSec());
            assertEquals(Collections.singletonList("City"), classes(subscription));
            assertFalse(classes(PluginFixture.rms.getSubscriptions().get(ALIAS)).contains("City"));
        } finally {
            // Cleared in finally so that a failed check does not leave the separate Cities
            // subscription in place for other tests.
            PluginFixture.transport.set("transport.eventSendInterval.Cities", null);
        }
        ConfigStorage storage = RSL.get(ConfigStorage.class);
        // Both the stub and ConfigStorage must drop the extra alias, so await polls until both
        // conditions hold.
        PluginFixture.await("Cities alias never unsubscribed", () -> !PluginFixture.rms.getSubscriptions().containsKey(cities)
                && storage.getSubscriberAliases().equals(Collections.singleton(ALIAS)));
        assertTrue(classes(PluginFixture.rms.getSubscriptions().get(ALIAS)).contains("City"));
    }

    /**
     * Entity class names of a subscription, in the order the subscription lists them.
     */
    private static List<String> classes(SubscribeRequest subscription) {
        return subscription.getSubscriptionEntities().stream()
                .map(SubscriptionEntity::getEntityClassName).collect(Collectors.toList());
    }
}
