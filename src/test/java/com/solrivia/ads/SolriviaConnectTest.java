/*
 * Tests SolriviaConnect's static settings and start-up. Consent and test-mode setters used before
 * initialize already show in the shared AdsContext. A load asked for before start is held and
 * completes once initialize succeeds. A refused GDPR consent reaches a network's own stored
 * preference, and test mode serves placeholder ads without fetching credentials again. Host
 * supplies activities built from a credentials file or inline JSON, and its events list records
 * callbacks as strings such as loaded:Test.
 */
package com.solrivia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solrivia.ads.mediation.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SolriviaConnectTest {

    @After
    public void tearDown() throws Exception {
        // These settings are static and outlive a test, so each one is put back to consent given
        // and test mode off, and the credentials are cleared; the result then does not depend on
        // test order.
        SolriviaConnect.setTestMode(false);
        SolriviaConnect.setGDPRConsent(true);
        SolriviaConnect.setCCPAConsent(true);
        SolriviaConnect.setCOPPAConsent(true);
        TestBackend.useCredentials(null);
    }

    @Test
    public void loadAskedBeforeStartGoesAheadAfterIt() throws Exception {
        Host.freshProcess();
        Activity activity = Host.activity("/com/solrivia/ads/fullscreen.json");
        SolriviaConnect.setGDPRConsent(false);
        SolriviaConnect.setCOPPAConsent(false);
        SolriviaConnect.setTestMode(true);
        // The context is read before initialize, yet it already reflects the setters: GDPR and
        // COPPA are refused, CCPA keeps its true value, and test mode is on.
        AdsContext adsContext = AdsContextHolder.getAdsContext();
        assertFalse(adsContext.isGDPRConsent() || adsContext.isCOPPAConsent());
        assertTrue(adsContext.isCCPAConsent() && adsContext.isTestMode());
        // Test mode is switched off again so that the held load below goes to the waterfall from
        // the credentials file instead of a placeholder.
        SolriviaConnect.setTestMode(false);

        Host host = new Host();
        new Interstitial(activity).load(host);
        // Draining the main looper without any event shows that the load waits for the start
        // instead of failing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.events.isEmpty());

        List<String> started = new CopyOnWriteArrayList<>();
        SolriviaConnect.initialize(activity, "app-key", new InitializationListener() {
            @Override
            public void onInitializationSuccess() {
                started.add("success");
            }

            @Override
            public void onInitializationError(String reason) {
                started.add(reason);
            }
        });
        // Checked right after initialize returns, with no waiting, so in this setup success is
        // reported synchronously.
        assertEquals(Arrays.asList("success"), started);
        assertEquals("app-key", adsContext.getSdkKey());
        // The held load then completes with the network named in the credentials file.
        host.await("loaded:Applovin");
    }

    @Test
    public void refusedConsentReachesTheNetworkAsRefused() throws Exception {
        Host.freshProcess();
        String provider = "{\"providers\":[{\"id\":56,\"name\":\"Mintegral\",\"credentials\":"
                + "{\"appId\":\"a\",\"appKey\":\"k\",\"placementId\":\"p\",\"adUnitId\":\"u\"}}]}";
        Activity activity = Host.activity("{\"status\":\"ok\",\"interstitial\":" + provider + "}");
        SolriviaConnect.setGDPRConsent(false);
        Host.initialize(activity);
        Host host = new Host();
        new Interstitial(activity).load(host);
        host.await("loaded:Mintegral");
        // After a load with GDPR refused, the network's preferences file stores consent_status 0.
        // The default of -1 keeps "never written" apart from "refused".
        assertEquals(0, activity.getSharedPreferences("mbridge", Activity.MODE_PRIVATE).getInt("consent_status", -1));
    }

    @Test
    public void testModeShowsPlaceholderAdsWithoutNetwork() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/nofill.json");
        Host.initialize(activity);
        SolriviaConnect.setTestMode(true);
        // The credentials request count is taken once the SDK is initialized; comparing it at the
        // end shows that test-mode ads fetched no more credentials.
        int requests = TestBackend.get().getCredentialsRequests().size();
        Host host = new Host();
        Rewarded rewarded = new Rewarded(activity);
        rewarded.load(host);
        rewarded.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        // The rewarded show appears as a TestAdDialog; dismissing it produces the closed and
        // rewarded events.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TestAdDialog);
        ShadowDialog.getLatestDialog().dismiss();

        BannerView bannerView = new BannerView(activity);
        activity.setContentView(bannerView);
        bannerView.load(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bannerView.getChildAt(0) instanceof TestAdView);
        // The rewarded ad reports loaded, displayed, closed and then rewarded, in that order; the
        // banner's own load adds the last entry.
        assertEquals(Arrays.asList("loaded:Test", "displayed:Test", "closed:Test", "rewarded:Test", "loaded:Test"), host.events);
        assertEquals(requests, TestBackend.get().getCredentialsRequests().size());
    }
}
