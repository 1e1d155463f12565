/*
 * Acts as AppLovin MAX against SolriviaMediationAdapter. The adapter is built with an AppLovinSdk
 * instance, and each test calls its initialize, load and show methods as MAX would. The inner Max
 * class is passed as every listener, so all callbacks land in one ordered event list. Parameters
 * supplies the server parameters and the three consent flags, ZONE supplies the zone "max-zone",
 * and each configuration is served through Host.activity.
 */
package com.solrivia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.solrivia.ads.adapter.applovin.SolriviaMediationAdapter;
import com.solrivia.ads.base.SdkPlugin;
import com.solrivia.ads.mediation.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays AppLovin MAX: builds the adapter with its SDK and calls it as MAX does. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdapterTest {
    /**
     * Implemented as a lambda whose one answer is "max-zone", passed to every load and show call.
     */
    private static final MaxAdapterResponseParameters ZONE = () -> "max-zone";

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh adapter and listener.
     */
    private final SolriviaMediationAdapter adapter = new SolriviaMediationAdapter(AppLovinSdk.getInstance("max-key", null, null));
    private final Max max = new Max();

    @After
    public void tearDown() throws Exception {
        TestBackend.useCredentials(null);
    }

    @Test
    public void initializeTakesTheSetKeyBeforeTheServerOne() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/fullscreen.json");
        Host.initialize(activity);
        AdsContext context = AdsContextHolder.getAdsContext();
        // initialize changes the shared AdsContext: key, plugin and the three consents are saved
        // here and put back in finally, so later tests see them unchanged.
        String sdkKey = context.getSdkKey();
        SdkPlugin sdkPlugin = context.getSdkPlugin();
        boolean[] consents = {context.isGDPRConsent(), context.isCCPAConsent(), context.isCOPPAConsent()};
        try {
            // No sdkKey in the server parameters: completion reports INITIALIZED_FAILURE with
            // "sdkKey is null".
            adapter.initialize(new Parameters(null, null), activity, max);
            // The server's key is taken when no key has been set.
            adapter.initialize(new Parameters("server-key", null), activity, max);
            assertEquals("server-key", context.getSdkKey());
            // The static key set here wins over the server's "server-key" in the next call.
            SolriviaMediationAdapter.setSdkKey("set-key");
            // All flags true means consent given, do-not-sell set and age-restricted set.
            adapter.initialize(new Parameters("server-key", true), activity, max);
            assertEquals("set-key", context.getSdkKey());
            assertEquals(SdkPlugin.APPLOVIN, context.getSdkPlugin());
            // Consent given, do-not-sell and age-restricted set: CCPA and COPPA consent are refused.
            assertTrue(context.isGDPRConsent() && !context.isCCPAConsent() && !context.isCOPPAConsent());
        } finally {
            // The key is static, so leaving it set would carry into the next test's adapter.
            SolriviaMediationAdapter.setSdkKey(null);
            context.setSdkKey(sdkKey);
            context.setSdkPlugin(sdkPlugin);
            context.setGDPRConsent(consents[0]);
            context.setCCPAConsent(consents[1]);
            context.setCOPPAConsent(consents[2]);
        }
        // Each entry is status, a space, then the completion message; the two successes carry no
        // message text.
        assertEquals(Arrays.asList("INITIALIZED_FAILURE sdkKey is null", "INITIALIZED_SUCCESS ", "INITIALIZED_SUCCESS "), max.events);
    }

    @Test
    public void interstitialLoadsShowsAndFailsAsMaxExpects() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/fullscreen.json");
        Host.initialize(activity);
        // Show before any load must fail with AD_NOT_READY, the first recorded event.
        adapter.showInterstitialAd(ZONE, activity, max);
        adapter.loadInterstitialAd(ZONE, activity, max);
        max.await("loaded");
        adapter.showInterstitialAd(ZONE, activity, max);
        max.await("displayed");
        Host.clickAndClose();
        // Switches the served configuration to nofill.json; only the served credentials matter,
        // the new Activity is not used.
        Host.activity("/com/solrivia/ads/nofill.json");
        adapter.loadInterstitialAd(ZONE, activity, max);
        // A load with no provider filling reaches MAX as NO_FILL.
        max.await("loadFailed " + MaxAdapterError.NO_FILL);
        // "clicked" and "hidden" come from Host.clickAndClose.
        assertEquals(Arrays.asList("displayFailed " + MaxAdapterError.AD_NOT_READY, "loaded", "displayed", "clicked", "hidden",
                "loadFailed " + MaxAdapterError.NO_FILL), max.events);
    }

    @Test
    public void rewardedRewardsTheUser() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/fullscreen.json");
        Host.initialize(activity);
        adapter.loadRewardedAd(ZONE, activity, max);
        max.await("loaded");
        adapter.showRewardedAd(ZONE, activity, max);
        max.await("displayed");
        Host.clickAndClose();
        // The reward reaches MAX with amount 0 and no label text.
        assertEquals(Arrays.asList("loaded", "displayed", "clicked", "rewarded 0 ", "hidden"), max.events);
    }

    @Test
    public void bannerAndMrecHandMaxTheViewOfTheirSize() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/banner.json");
        Host.initialize(activity);
        // The banner format must carry the view of one network and the MREC format that of
        // another, as banner.json fills them.
        Max banner = loadAdView(activity, MaxAdFormat.BANNER);
        assertTrue(((ViewGroup) banner.adView).getChildAt(0) instanceof BannerAdView);
        Max mrec = loadAdView(activity, MaxAdFormat.MREC);
        View network = ((ViewGroup) mrec.adView).getChildAt(0);
        assertTrue(network instanceof AdView);
        network.performClick();
        // Only the MREC view was clicked.
        assertEquals(Arrays.asList("loaded", "displayed"), banner.events);
        assertEquals(Arrays.asList("loaded", "displayed", "clicked"), mrec.events);
    }

    /** Loads an ad view as MAX does and puts the BannerView that MAX gets on screen. */
    private Max loadAdView(Activity activity, MaxAdFormat format) throws Exception {
        // A new Max per load keeps this ad view and its events apart from the adapter's other
        // loads.
        Max max = new Max();
        adapter.loadAdViewAd(ZONE, format, activity, max);
        max.await("loaded");
        // assertSame on the class requires exactly BannerView, not a subclass.
        assertSame(BannerView.class, max.adView.getClass());
        // "displayed" only comes once the view is attached, so the wait follows setContentView.
        activity.setContentView(max.adView);
        max.await("displayed");
        return max;
    }

    private static final class Parameters implements MaxAdapterInitializationParameters {
        /**
         * Holds a "custom_parameters" bundle with the "sdkKey" entry.
         */
        private final Bundle serverParameters = new Bundle();
        /**
         * Boolean, so null can stand for a flag MAX does not know.
         */
        private final Boolean flags;

        /** flags: what MAX gives for user consent, do-not-sell and age-restricted alike (null: unknown). */
        Parameters(String sdkKey, Boolean flags) {
            this.flags = flags;
            Bundle custom = new Bundle();
            // A null key is stored as a null entry, which makes initialize report the failure.
            custom.putString("sdkKey", sdkKey);
            serverParameters.putBundle("custom_parameters", custom);
        }

        @Override
        public Bundle getServerParameters() {
            return serverParameters;
        }

        @Override
        public Boolean hasUserConsent() {
            return flags;
        }

        @Override
        public Boolean isDoNotSell() {
            return flags;
        }

        @Override
        public Boolean isAgeRestrictedUser() {
            return flags;
        }
    }

    /** MAX's listeners: records each callback. */
    private static final class Max implements MaxAdapter.OnCompletionListener, MaxInterstitialAdapterListener,
            MaxRewardedAdapterListener, MaxAdViewAdapterListener {
        /**
         * Copy-on-write because callbacks add events while await polls the list from the test
         * thread.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Set only by onAdViewAdLoaded.
         */
        View adView;

        void await(String event) throws InterruptedException {
            TestBackend.await(() -> events.contains(event));
        }

        @Override
        public void onCompletion(MaxAdapter.InitializationStatus status, String errorMessage) {
            // For example "INITIALIZED_FAILURE sdkKey is null".
            events.add(status + " " + errorMessage);
        }

        @Override
        public void onInterstitialAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onInterstitialAdLoadFailed(MaxAdapterError error) {
            // The tests compare against the same MaxAdapterError constant joined the same way, so
            // the exact text of the error does not matter.
            events.add("loadFailed " + error);
        }

        @Override
        public void onInterstitialAdDisplayed() {
            events.add("displayed");
        }

        @Override
        public void onInterstitialAdDisplayFailed(MaxAdapterError error) {
            events.add("displayFailed " + error);
        }

        @Override
        public void onInterstitialAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onInterstitialAdHidden() {
            events.add("hidden");
        }

        @Override
        public void onRewardedAdLoaded() {
            // Rewarded callbacks record the same words as interstitial ones, so both tests read
            // one vocabulary.
            events.add("loaded");
        }

        @Override
        public void onRewardedAdLoadFailed(MaxAdapterError error) {
            events.add("loadFailed " + error);
        }

        @Override
        public void onRewardedAdDisplayed() {
            events.add("displayed");
        }

        @Override
        public void onRewardedAdDisplayFailed(MaxAdapterError error) {
            events.add("displayFailed " + error);
        }

        @Override
        public void onRewardedAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onRewardedAdHidden() {
            events.add("hidden");
        }

        @Override
        public void onUserRewarded(MaxReward reward) {
            // Amount and label joined with spaces, for example "rewarded 0 " when the label has no
            // text.
            events.add("rewarded " + reward.getAmount() + " " + reward.getLabel());
        }

        @Override
        public void onAdViewAdLoaded(View view) {
            // The view is stored before "loaded" is recorded, so a test that has seen "loaded"
            // finds adView set.
            adView = view;
            events.add("loaded");
        }

        @Override
        public void onAdViewAdLoadFailed(MaxAdapterError error) {
            events.add("loadFailed " + error);
        }

        @Override
        public void onAdViewAdDisplayed() {
            events.add("displayed");
        }

        @Override
        public void onAdViewAdDisplayFailed(MaxAdapterError error) {
            events.add("displayFailed " + error);
        }

        @Override
        public void onAdViewAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdViewAdHidden() {
            // Recorded for completeness; no test here waits on it.
            events.add("hidden");
        }
    }
}
