/*
 * Checks SDK start-up through InitializationListener: a good key reports success for the bitmask
 * of requested types. With the server stopped, the same key still succeeds from stored
 * credentials, and a refused key fails with no reward settings. Each test starts from a running
 * TestBackend and destroys the SDK afterwards.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Activity activity;

    /**
     * Records the type masks passed to each callback; TestModeTest reuses it to wait for
     * initialization.
     */
    static class Results implements InitializationListener {
        final List<Integer> success = new CopyOnWriteArrayList<>();
        final List<Integer> fail = new CopyOnWriteArrayList<>();

        @Override
        public void onInitializationSuccess(int types) {
            success.add(types);
        }

        @Override
        public void onInitializationFail(int types) {
            fail.add(types);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Ensures the shared backend is running and the SDK is pointed at it before any
        // initialization.
        TestBackend.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestBackend.grantInstallPermissions();
    }

    @After
    public void tearDown() {
        AdMediationSDK.destroy();
    }

    /**
     * The listener is added before initializeSDK so an early callback is not lost.
     */
    private Results start(String key) {
        Results results = new Results();
        AdMediationSDK.addInitializationListener(results);
        Solrivia.initializeSDK(activity, key, "interstitial", "reward", "banner");
        return results;
    }

    @Test
    public void startLoadsCredentialsFromServerThenFromCacheWhenServerIsDown() throws Exception {
        // The expected mask is the bitwise OR of the three types requested in start.
        int types = AdMediationSDK.MASK_INTERSTITIAL | AdMediationSDK.MASK_REWARDED | AdMediationSDK.MASK_BANNER;
        Results fromServer = start("app-key");
        TestBackend.await(() -> !fromServer.success.isEmpty());
        assertEquals(types, (int) fromServer.success.get(0));
        assertTrue(fromServer.fail.isEmpty());
        assertEquals("coins", AdMediationSDK.getRewardSettings().getCurrencyName());
        assertTrue(AdMediationSDK.getMediationContext().isGDPRApplicable());

        // The SDK is destroyed and the server stopped, so the second start can only succeed from
        // cached credentials.
        AdMediationSDK.destroy();
        TestBackend.stop();
        try {
            Results fromCache = start("app-key");
            TestBackend.await(() -> !fromCache.success.isEmpty());
            assertEquals(types, (int) fromCache.success.get(0));
            assertEquals("coins", AdMediationSDK.getRewardSettings().getCurrencyName());
        } finally {
            // In finally so the backend comes back on the same port even if an assertion fails,
            // since later tests in this JVM depend on it.
            TestBackend.start();
        }
    }

    @Test
    public void keyRefusedByServerFailsStartWithoutCache() throws Exception {
        // An empty key is expected to be refused by the server, with no cache to fall back on.
        Results refused = start("");
        TestBackend.await(() -> !refused.fail.isEmpty());
        assertTrue(refused.success.isEmpty());
        assertEquals(null, AdMediationSDK.getRewardSettings());
    }
}
