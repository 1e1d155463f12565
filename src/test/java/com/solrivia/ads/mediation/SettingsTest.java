/*
 * Checks that AdMediationSDK settings made before initializeSDK appear both in the credentials
 * request and in the MediationContext. It also checks that consent refused after start still holds
 * after destroy and a fresh start. Consent and logging are static, so tearDown shuts the SDK down
 * and puts both back to their defaults.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.solrivia.ads.mediation.common.GDPRUserConsent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        AdMediationSDK.destroy();
        AdMediationSDK.setUserConsent(true);
        AdMediationSDK.setLogging(false);
    }

    @Test
    public void settingsGivenBeforeStartReachRequestAndContext() throws Exception {
        // The request count is taken first, so requests.get(before) is the request made by this
        // start.
        int before = TestBackend.get().getCredentialsRequests().size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestBackend.grantInstallPermissions();

        AdMediationSDK.setUserConsent(false);
        AdMediationSDK.setTargetingParam("age", "17");
        // The second value for the same key replaces the first; the context later holds "30".
        AdMediationSDK.setTargetingParam("age", "30");
        // The ORed mask disables the network for interstitial and banner only; the IMAGE type
        // stays enabled.
        AdMediationSDK.disableAdNetwork(AdMediationSDK.MASK_INTERSTITIAL | AdMediationSDK.MASK_BANNER, "Applovin");
        AdMediationSDK.setLogging(true);
        // The plugin name given here reaches the request in lower case.
        AdMediationSDK.registerPluginName(() -> "Unity");
        // Ignored before the start, like every caching and loading call.
        AdMediationSDK.setManualInterstitialLoadingMode(true);

        StartTest.Results results = new StartTest.Results();
        AdMediationSDK.addInitializationListener(results);
        AdMediationSDK.initializeSDK(activity, "app-key", AdMediationSDK.MASK_VIDEO | AdMediationSDK.MASK_NATIVE);
        TestBackend.await(() -> !results.success.isEmpty());

        List<String> requests = TestBackend.get().getCredentialsRequests();
        // The stored request is a bare query string. A dummy URL prefix lets Uri read its
        // parameters, and format is repeated once per mask bit: video, then native.
        Uri request = Uri.parse("http://h/?" + requests.get(before));
        assertEquals("unity", request.getQueryParameter("plugin"));
        assertEquals(Arrays.asList("video", "native"), request.getQueryParameters("format"));
        assertEquals("com.solrivia.ads", request.getQueryParameter("bundle"));

        MediationContext context = AdMediationSDK.getMediationContext();
        assertEquals(GDPRUserConsent.NOT_CONSENT, context.getGdprUserConsent());
        assertEquals("30", context.getTargetingParam("age"));
        assertTrue(context.isAdNetworkDisabled(AdType.INTERSTITIAL, "Applovin"));
        assertTrue(context.isAdNetworkDisabled(AdType.BANNER, "Applovin"));
        assertFalse(context.isAdNetworkDisabled(AdType.IMAGE, "Applovin"));
        assertTrue(AdMediationSDK.isLoggingEnabled());
        // The manual-loading setter called before start had no effect. Called once the SDK is
        // running, it takes effect at once.
        assertFalse(context.isManualInterstitialLoadingMode());

        AdMediationSDK.setManualInterstitialLoadingMode(true);
        assertTrue(context.isManualInterstitialLoadingMode());
    }

    @Test
    public void consentRefusedAfterStartHoldsForTheNextStart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestBackend.get();
        TestBackend.grantInstallPermissions();
        AdMediationSDK.initializeSDK(activity, "app-key", AdMediationSDK.MASK_VIDEO);
        TestBackend.await(AdMediationSDK::isSDKInitialized);
        // Consent is refused only after the SDK is running; destroy and a fresh start still read
        // NOT_CONSENT.
        AdMediationSDK.setUserConsent(false);

        AdMediationSDK.destroy();
        AdMediationSDK.initializeSDK(activity, "app-key", AdMediationSDK.MASK_VIDEO);
        TestBackend.await(AdMediationSDK::isSDKInitialized);
        assertEquals(GDPRUserConsent.NOT_CONSENT, AdMediationSDK.getMediationContext().getGdprUserConsent());
    }
}
