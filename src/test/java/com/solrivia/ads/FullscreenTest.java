/*
 * Tests Interstitial and Rewarded through Host. It covers waterfall fallback and reward order from
 * fullscreen.json, a no-fill load followed by show, and a Chartboost ad shown twice. It also
 * checks that the zone given in LoadParams reaches the network ad and that resetting the expiry
 * listener stops the earlier checker. Private fields along the way are read with the field helper.
 */
package com.solrivia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solrivia.ads.adnetwork.chartboost.rewarded.ChartboostRewardedDisplayable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {
    /**
     * A single provider with id 2 and only the appId and appSignature keys.
     */
    private static final String CHARTBOOST = "{\"providers\":[{\"id\":2,\"name\":\"Chartboost\",\"credentials\":{\"appId\":\"a\",\"appSignature\":\"s\"}}]}";

    @After
    public void tearDown() throws Exception {
        com.solrivia.ads.mediation.TestBackend.useCredentials(null);
    }

    @Test
    public void interstitialFallsToTheNextProviderAndShows() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/fullscreen.json");
        Host.initialize(activity);
        Host host = new Host();
        Interstitial interstitial = new Interstitial(activity);
        interstitial.load(host);
        // fullscreen.json lists an earlier provider that does not load, so the ad comes from the
        // next one.
        host.await("loaded:Applovin");
        interstitial.show(host);
        host.await("displayed:Applovin");
        Host.clickAndClose();
        // The exact list: the provider that did not load adds no event.
        assertEquals(Arrays.asList("loaded:Applovin", "displayed:Applovin", "clicked:Applovin", "closed:Applovin"), host.events);
    }

    @Test
    public void rewardedShowsAndRewards() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/fullscreen.json");
        Host.initialize(activity);
        Host host = new Host();
        Rewarded rewarded = new Rewarded(activity);
        rewarded.load(host);
        host.await("loaded:Google Admob");
        rewarded.show(host);
        host.await("displayed:Google Admob");
        Host.clickAndClose();
        assertEquals(Arrays.asList("loaded:Google Admob", "displayed:Google Admob", "clicked:Google Admob",
                "rewarded:Google Admob", "closed:Google Admob"), host.events);
    }

    @Test
    public void loadFailsWhenNoProviderLoadsAndShowThenFails() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/nofill.json");
        Host.initialize(activity);
        Host host = new Host();
        Interstitial interstitial = new Interstitial(activity);
        interstitial.load(host);
        host.await("error");
        interstitial.show(host);
        // A show after a failed load ends in onFailed("ad is not loaded") and never displays.
        assertEquals(Arrays.asList("error", "failed:ad is not loaded"), host.events);
    }

    @Test
    public void chartboostShownAgainFailsInsteadOfDisplaying() throws Exception {
        Activity activity = Host.activity("{\"status\":\"ok\",\"interstitial\":" + CHARTBOOST + ",\"reward\":" + CHARTBOOST + "}");
        Host.initialize(activity);
        // Same steps for both formats, each ad with its own Host.
        for (BaseAd<?> ad : Arrays.asList(new Interstitial(activity), new Rewarded(activity))) {
            Host host = new Host();
            ad.load(host);
            host.await("loaded:Chartboost");
            ad.show(host);
            host.await("displayed:Chartboost");
            Host.clickAndClose();
            // A second show of the same ad without a new load must end in "failed:no cached ad".
            ad.show(host);
            host.await("failed:no cached ad");
            // Only the first show displayed.
            assertEquals(1, host.events.stream().filter("displayed:Chartboost"::equals).count());
        }
    }

    @Test
    public void chartboostRewardedAsksForTheZoneItIsGiven() throws Exception {
        Activity activity = Host.activity("{\"status\":\"ok\",\"reward\":" + CHARTBOOST + "}");
        Host.initialize(activity);
        Host host = new Host();
        Rewarded rewarded = new Rewarded(activity);
        rewarded.load(new LoadParams.Builder().zone("level_end").build(), host);
        host.await("loaded:Chartboost");
        // Follows BaseAd.adNetworkDisplayable to ChartboostRewardedDisplayable.rewarded, whose
        // location is read below from the field declared on the SDK's Interstitial class.
        Object ad = field(field(rewarded, BaseAd.class, "adNetworkDisplayable"), ChartboostRewardedDisplayable.class, "rewarded");
        assertEquals("level_end", field(ad, com.chartboost.sdk.ads.Interstitial.class, "location"));
    }

    /**
     * getDeclaredField sees only fields declared on the given class, so type must be the class
     * that declares name and not a subclass.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void settingTheExpiryListenerAgainStopsTheEarlierChecker() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/fullscreen.json");
        Host.initialize(activity);
        Host host = new Host();
        Interstitial interstitial = new Interstitial(activity);
        interstitial.load(host);
        host.await("loaded:Applovin");
        interstitial.setAdExpiredListener(() -> host.events.add("expired"));
        // The checker created by the first setAdExpiredListener call.
        ScheduledExecutorService first = (ScheduledExecutorService) field(interstitial, BaseAd.class, "adExpirationCheckService");
        interstitial.setAdExpiredListener(() -> host.events.add("expired"));
        // Setting a listener again must shut down the earlier checker.
        assertTrue(first.isShutdown());
        interstitial.setAdExpiredListener(null);
    }
}
