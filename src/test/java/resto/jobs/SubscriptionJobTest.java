package resto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import resto.RSL;
import resto.config.ConfigStorage;
import resto.server.api.v2.RmsApiV2Client;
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
        List<String> classes = subscription.getSubscriptionEntities().stream()
                .map(SubscriptionEntity::getEntityClassName).collect(Collectors.toList());
        assertTrue(classes.containsAll(Arrays.asList("City", "Product", "CashPaymentType", "Group",
                "RestaurantSectionSchema", "DeliveryRestrictions", "User")));
        assertEquals(Collections.singleton(ALIAS), RSL.get(ConfigStorage.class).getSubscriberAliases());
    }

    /**
     * The Transport stand-in gives every event type one interval, so an alias of an earlier handshake
     * (Cities alone with another interval) is made here: subscribed in RMS and known to the plug-in.
     */
    @Test
    public void aliasNoLongerInHandshakeIsUnsubscribed() throws Exception {
        String old = "transport-integration-4";
        RSL.get(RmsApiV2Client.class).subscribe(SubscribeRequest.builder().subscriberAlias(old).subscriberUrl(CALLBACK)
                .notificationPeriodSec(5).subscriptionEntities(Collections.singletonList(
                        SubscriptionEntity.builder().entityClassName("City").fields(Collections.emptyList()).build()))
                .build());
        ConfigStorage storage = RSL.get(ConfigStorage.class);
        long end = System.currentTimeMillis() + PluginFixture.TIMEOUT;
        while (PluginFixture.rms.getSubscriptions().containsKey(old) && System.currentTimeMillis() < end) {
            Set<String> aliases = storage.getSubscriberAliases();
            if (!aliases.contains(old)) { // a handshake running meanwhile may have overwritten it
                Set<String> known = new HashSet<>(aliases);
                known.add(old);
                storage.setSubscriberAliases(known);
            }
            Thread.sleep(100);
        }
        assertFalse(PluginFixture.rms.getSubscriptions().containsKey(old));
        Thread.sleep(2_500);
        assertEquals(Collections.singleton(ALIAS), storage.getSubscriberAliases());
        assertTrue(PluginFixture.rms.getSubscriptions().containsKey(ALIAS));
    }
}
