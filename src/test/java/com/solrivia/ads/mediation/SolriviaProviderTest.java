/*
 * Checks that, with credentials naming only the Solrivia network, each fullscreen type, the zone
 * choice, the rewarded callback and the banner container load and show that network's ads. Each
 * test calls start to write its credentials to the shared TestBackend, initialize the SDK for one
 * type, and block until that type reports its first load. Listener callbacks append tagged strings
 * to one events list, so a test can assert their exact order. tearDown resets the SDK's static
 * state and restores the default credentials, because the backend and SDK outlive each test.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solrivia.ads.AdsContext;
import com.solrivia.ads.AdsContextHolder;
import com.solrivia.ads.Host;
import com.solrivia.ads.SolriviaConnect;
import com.solrivia.ads.mediation.adbanner.BannerAdContainer;
import com.solrivia.ads.mediation.adbanner.BannerAdsManager;
import com.solrivia.ads.mediation.adbanner.BannerListener;
import com.solrivia.ads.mediation.interstitialads.InterstitialListener;
import com.solrivia.org.prebid.mobile.api.rendering.BannerView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Outside test mode, with credentials that list only "Solrivia", the legacy waterfalls load and
 * show through the network's ProviderSolrivia classes.
 */
@RunWith(RobolectricTestRunner.class)
public class SolriviaProviderTest {
    /**
     * A one-provider waterfall (id 50, "Solrivia") reused as the interstitial and banner sections
     * of CREDENTIALS.
     */
    private static final String SOLRIVIA = "{\"providers\":[{\"id\":50,\"name\":\"Solrivia\"}]}";
    /**
     * The reward section adds settings: currency_amount "10" and currency_name "coins" are what
     * the rewarded test expects back as "rewarded:Solrivia:10 coins".
     */
    private static final String CREDENTIALS = "{\"status\":\"ok\",\"interstitial\":" + SOLRIVIA + ",\"banner\":" + SOLRIVIA
            + ",\"reward\":{\"providers\":[{\"id\":50,\"name\":\"Solrivia\"}],"
            + "\"settings\":{\"callback_url\":\"\",\"currency_amount\":\"10\",\"currency_name\":\"coins\"}}}";
    /**
     * Thread-safe list, because TestBackend.await polls it from the test thread while listener
     * callbacks append to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Tags each banner callback with a prefix so banner events land in the same ordered log as the
     * fullscreen ones.
     */
    private final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onBannerLoad(String provider) {
            events.add("banner:" + provider);
        }

        @Override
        public void onBannerFailedToLoadProvider(String provider) {
            events.add("bannerFailed:" + provider);
        }

        @Override
        public void onBannerFailedToLoad() {
            events.add("bannerFailed");
        }

        @Override
        public void onBannerClicked(String provider) {
            events.add("bannerClicked:" + provider);
        }
    };
    /**
     * Holds the adType of every started ad, so the zone test can check which placement was chosen
     * rather than only that one was shown.
     */
    private final List<String> shownTypes = new CopyOnWriteArrayList<>();

    /**
     * Runs after every test, because the SDK's listener, consent flags and credentials are static
     * and would leak into the next test.
     */
    @After
    public void tearDown() throws Exception {
        AdMediationSDK.destroy();
        AdMediationSDK.setInterstitialListener(null);
        AdMediationSDK.setUserConsent(true);
        SolriviaConnect.setGDPRConsent(true);
        TestBackend.useCredentials(null);
    }

    private Activity start(String type) throws Exception {
        return start(type, CREDENTIALS);
    }

    /**
     * Credentials and permissions are set up before initializeSDK, because the SDK fetches
     * credentials during initialization. The listener is also registered first so the first load
     * is not missed. The call blocks until "loaded:Solrivia" appears, and await fails the test
     * after 10 s otherwise.
     */
    private Activity start(String type, String credentials) throws Exception {
        TestBackend.useCredentials(credentials);
        TestBackend.grantInstallPermissions();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMediationSDK.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onFirstInterstitialLoad(String adType, String networkName) {
                // The credentials fill every waterfall: only the started type's load is kept.
                if (adType.equals(type)) events.add("loaded:" + networkName);
            }

            @Override
            public boolean onInterstitialFailedToShow(String adType) {
                events.add("failedToShow");
                return false;
            }

            @Override
            public void onInterstitialFailLoad(String adType, String message) {
                events.add("failedToLoad");
            }

            @Override
            public void onInterstitialStarted(String adType, String networkName) {
                shownTypes.add(adType);
                events.add("started:" + networkName);
            }

            @Override
            public void onInterstitialClosed(String adType, String networkName) {
                events.add("closed:" + networkName);
            }

            @Override
            public void onInterstitialClicked(String adType, String networkName) {
                events.add("clicked:" + networkName);
            }

            @Override
            public void onRewardedCompleted(String networkName, String rewardName, String rewardAmount) {
                events.add("rewarded:" + networkName + ":" + rewardAmount + " " + rewardName);
            }
        });
        // Initializes for the single type under test, with "app-key" as the key the first test
        // expects the network to receive.
        AdMediationSDK.initializeSDK(activity, "app-key", type);
        TestBackend.await(() -> events.contains("loaded:Solrivia"));
        return activity;
    }

    /** Shows the type's ad, clicks the network's view on screen, then dismisses it. */
    private void showClickAndClose(String type) throws Exception {
        AdMediationSDK.showInterstitialAd(type);
        TestBackend.await(() -> events.contains("started:Solrivia"));
        // Fetched only after "started" is seen, since getLatestDialog returns the most recently
        // shown dialog; the first child of its content view is taken to be the network's ad view
        // that gets clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing the dialog is what should produce the "closed" callback awaited next.
        dialog.dismiss();
        TestBackend.await(() -> events.contains("closed:Solrivia"));
    }

    /** In an app that uses only AdMediationSDK, the network is given the app's key and its refused consent. */
    @Test
    public void interstitialShowsTheNetworksAd() throws Exception {
        Host.freshProcess();
        AdsContext adsContext = AdsContextHolder.getAdsContext();
        // The key is emptied first so the assertion below proves initializeSDK passed "app-key" on
        // to the ads context.
        adsContext.setSdkKey("");
        // Consent is refused before start so that isGDPRConsent being false shows the refusal
        // reached the network.
        AdMediationSDK.setUserConsent(false);
        start("interstitial");
        assertEquals("app-key", adsContext.getSdkKey());
        assertFalse(adsContext.isGDPRConsent());
        showClickAndClose("interstitial");
        // The exact list also asserts that nothing else was reported and that the click came
        // between start and close.
        assertEquals(Arrays.asList("loaded:Solrivia", "started:Solrivia", "clicked:Solrivia", "closed:Solrivia"), events);
    }

    @Test
    public void zoneShowPicksVideoWhenItsAvailableWeightIsHigher() throws Exception {
        // Image has weight 5 and video has weight 10. start("video") only waits for the video
        // load, so the image placement is awaited separately before the zone show.
        start("video", "{\"status\":\"ok\",\"image\":{\"providers\":[{\"id\":50,\"name\":\"Solrivia\",\"weight\":5}]},"
                + "\"video\":{\"providers\":[{\"id\":50,\"name\":\"Solrivia\",\"weight\":10}]}}");
        TestBackend.await(() -> AdMediationSDK.isAvailableAd("image"));
        // With both placements available, a null zone is expected to pick the higher weight, so
        // shownTypes must hold only "video".
        AdMediationSDK.showInterstitialAdForZone(null);
        TestBackend.await(() -> events.contains("started:Solrivia"));
        assertEquals(Arrays.asList("video"), shownTypes);
    }

    @Test
    public void rewardedAdCompletesWithTheRewardSettings() throws Exception {
        start("reward");
        showClickAndClose("reward");
        // The reward callback is expected after the click and before the close.
        assertEquals(Arrays.asList("loaded:Solrivia", "started:Solrivia", "clicked:Solrivia",
                "rewarded:Solrivia:10 coins", "closed:Solrivia"), events);
    }

    @Test
    public void bannerContainerShowsTheNetworksBannerAndReportsAFailedPlacement() throws Exception {
        Activity activity = start("interstitial");
        BannerListener listener = bannerListener;
        // This container keeps its default zone, so it should load the network's banner as a
        // BannerView child.
        BannerAdContainer container = new BannerAdContainer(activity);
        container.setBannerListener(listener);
        activity.setContentView(container);
        TestBackend.await(() -> events.contains("banner:Solrivia"));
        assertTrue(container.getChildAt(0) instanceof BannerView);

        // Cleared so the count below covers only the empty-zone container's failures.
        events.clear();
        BannerAdContainer empty = new BannerAdContainer(activity);
        // An empty zone is expected to fail each pass with a per-network failure followed by an
        // overall failure, hence pairs of events.
        empty.setZone("");
        empty.setBannerListener(listener);
        activity.setContentView(empty);
        // The waterfall retries once at once, then waits; pausing stops the waiting checks.
        TestBackend.await(() -> events.size() == 4);
        // Both containers are paused so no further waterfall checks run after the test ends.
        container.pause();
        empty.pause();
        assertEquals(Arrays.asList("bannerFailed:Solrivia", "bannerFailed"), events.subList(0, 2));
        // A failed waterfall must leave the container without a child view.
        assertEquals(0, empty.getChildCount());
    }

    /** A banner that loads while the waterfall waits between passes leaves the waterfall going on when it fails later. */
    @Test
    public void bannerWaterfallGoesOnWhenABannerShownDuringThePassDelayFails() throws Exception {
        Activity activity = start("interstitial");
        BannerAdContainer container = new BannerAdContainer(activity);
        container.setZone("");
        container.setBannerListener(bannerListener);
        activity.setContentView(container);
        // The waterfall retries once at once, then waits TIMEOUT_SEC (15 s) before the next pass.
        TestBackend.await(() -> events.size() == 5);
        // The manager is a private field, so reflection is used to feed load results in directly.
        Field field = BannerAdContainer.class.getDeclaredField("manager");
        field.setAccessible(true);
        BannerAdsManager manager = (BannerAdsManager) field.get(container);
        // Simulates a banner arriving while the waterfall is waiting between passes.
        manager.onLoadSuccess("Solrivia", new View(activity), null);
        // Sleeps past the 15 s pass delay, so the delayed check has come due by the time the shown
        // banner later fails.
        Thread.sleep(16_000);
        events.clear();
        // Fails the banner that loaded during the wait; a later "bannerFailed" shows the waterfall
        // went on instead of stopping.
        manager.onLoadFailed();
        TestBackend.await(() -> events.contains("bannerFailed"));
        container.pause();
    }

    /** With the waterfall's first network not installed, the second one's banner is shown and its click is logged against it. */
    @Test
    public void bannerClickIsLoggedAgainstTheNetworkThatServedIt() throws Exception {
        // Replaces the banner section with two entries: id 999 first, then id 50. The click log
        // should therefore name provider 50 at waterfall_index 1, its zero-based position.
        Activity activity = start("interstitial", CREDENTIALS.replace("\"banner\":" + SOLRIVIA,
                "\"banner\":{\"providers\":[{\"id\":999,\"name\":\"Solrivia\"},{\"id\":50,\"name\":\"Solrivia\"}]}"));
        BannerAdContainer container = new BannerAdContainer(activity);
        container.setBannerListener(bannerListener);
        activity.setContentView(container);
        TestBackend.await(() -> events.contains("banner:Solrivia"));
        container.getChildAt(0).performClick();
        // Waits for both the click callback and the queued log row, since the row may be written
        // after the callback fires.
        TestBackend.await(() -> events.contains("bannerClicked:Solrivia") && clickLog(activity) != null);
        assertEquals(50, clickLog(activity).getInt("provider_id"));
        assertEquals(1, clickLog(activity).getInt("waterfall_index"));
        container.pause();
    }

    /** The click row queued in the SDK's "Log" database, or null. */
    private static JSONObject clickLog(Activity activity) {
        // Returns null before the database file exists, so polling does not open a database that
        // is not there yet; the database is opened read-only.
        if (!activity.getDatabasePath("Log").exists()) return null;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("Log").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select content from log", null)) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject(cursor.getString(0));
                // optBoolean treats a row without "clicked" as false, so only click rows are
                // returned, first match wins.
                if (row.optBoolean("clicked")) return row;
            }
        } catch (JSONException e) {
            // A row whose content is not valid JSON fails the test instead of being skipped.
            throw new AssertionError(e);
        } finally {
            db.close();
        }
        return null;
    }
}
