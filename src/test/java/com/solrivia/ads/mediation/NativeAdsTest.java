/*
 * load starts AdMediationSDK with the native mask and builds a NativeAdsManager whose config list
 * and provider are overridden in place. loads counts every provider call, and events gets "ad" for
 * each delivered ad and "allFailed" when every provider has failed. The attempt tests compare
 * loads with NativeAds.MAX_ATTEMPT_COUNT. The last test checks, on its own, that TestNativeAd
 * expiry timers leave no scheduler thread running.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.solrivia.ads.mediation.nativeads.NativeAd;
import com.solrivia.ads.mediation.nativeads.NativeAdProvider;
import com.solrivia.ads.mediation.nativeads.NativeAds;
import com.solrivia.ads.mediation.nativeads.NativeAdsManager;
import com.solrivia.ads.mediation.nativeads.TestNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Native requests over a one-network waterfall whose network is played here: it fails, or gives
 * one ad on its first load and none after.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * A thread-safe list, so listener callbacks can append while the test thread reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;
    /**
     * Counts every loadAd call across retries and restarts, and also decides the fill: only the
     * call made while it is still 0 returns an ad.
     */
    private int loads;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestBackend.grantInstallPermissions();
    }

    @After
    public void tearDown() {
        // The SDK keeps static state, so each test shuts it down and the next initializeSDK starts
        // from scratch.
        AdMediationSDK.destroy();
    }

    /** Loads count ads, answering each failure with a retry, and runs at most 50 main-looper tasks. */
    private void load(boolean fails, int count, boolean random, boolean async) throws Exception {
        AdMediationSDK.initializeSDK(activity, "app-key", AdMediationSDK.MASK_NATIVE);
        TestBackend.await(AdMediationSDK::isSDKInitialized);
        // The manager gets the running SDK's MediationContext and a log service from a new
        // dependencies factory.
        NativeAdsManager manager = new NativeAdsManager(AdMediationSDK.getMediationContext(),
                new MediationDependenciesFactory(activity, "app-key", null).getLogService()) {
            @Override
            protected List<AdNetworkConfig> getAdNetworkConfigs() {
                // The waterfall is forced down to this single config; its id matches the one
                // passed to the provider below.
                return Collections.singletonList(new AdNetworkConfig.Builder(7, "Google Admob").build());
            }

            @Override
            protected NativeAdProvider getProvider(Context context, AdNetworkConfig config, NativeAdProvider.OnAdLoadListener listener) {
                return new NativeAdProvider(context, 7, config, this, listener) {
                    @Override
                    public void loadAd(String placeID, int loadCount) {
                        // A failing network reports no fill on every call. A working one gives one
                        // ad on the first call and an empty list afterwards, so a request for two
                        // ads can never be filled.
                        if (fails) {
                            onAdLoadListener.onLoadAdFailed("no fill", this);
                        } else {
                            List<NativeAd> ads = new ArrayList<>();
                            if (loads == 0) ads.add(new TestNativeAd(context));
                            onAdLoadListener.onLoadAdSuccess(ads, this);
                        }
                        loads++;
                    }
                };
            }
        };
        // The placement is null, and count, random and async are passed on unchanged. Every
        // failure asks for the same provider again, so only the manager's attempt limit stops the
        // retries.
        manager.loadAd(activity, null, count, random, async, new NativeAds.AdLoadListener() {
            @Override
            public void onLoadAd(List<NativeAd> ads, String id) {
                for (NativeAd ad : ads) events.add("ad");
            }

            @Override
            public NativeAds.Action onFailLoadAd(String error, String id) {
                return NativeAds.Action.RETRY_SAME_PROVIDER;
            }

            @Override
            public void onFailLoadAdAllProviders() {
                events.add("allFailed");
            }

            @Override
            public boolean onShouldSkipRTBProviders() {
                return false;
            }
        });
        // Each runOneTask runs one posted main-looper task, so at most 50 steps run; the loop ends
        // early once allFailed is recorded.
        for (int i = 0; i < 50 && !events.contains("allFailed"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void retriesOfAFailingNetworkStopAtTheAttemptLimit() throws Exception {
        load(true, 1, false, false);
        // A failing network is called exactly MAX_ATTEMPT_COUNT times, and the all-providers
        // failure is reported once, with no ad.
        assertEquals(NativeAds.MAX_ATTEMPT_COUNT, loads);
        assertEquals(Collections.singletonList("allFailed"), events);
    }

    @Test
    public void restartsAfterAnEmptyAnswerStopAtTheAttemptLimit() throws Exception {
        load(false, 2, false, false);
        // The empty answers after the first ad restart the request up to the same limit. The
        // single ad is delivered once, and no allFailed event follows.
        assertEquals(NativeAds.MAX_ATTEMPT_COUNT, loads);
        assertEquals(Collections.singletonList("ad"), events);
    }

    @Test
    public void asyncRequestGivingUpDeliversNoAdTwice() throws Exception {
        // With random and async on, giving up still delivers the single ad only once.
        load(false, 2, true, true);
        assertEquals(Collections.singletonList("ad"), events);
    }

    @Test
    public void expiryTimersLeaveNoThreadBehind() throws Exception {
        // The threads alive before the test are noted, so that only threads started afterwards are
        // checked.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        List<NativeAd> expired = new CopyOnWriteArrayList<>();
        class ExpiringAd extends TestNativeAd {
            ExpiringAd() {
                super(activity);
                setOnAdExpiredListener(expired::add);
                setExpiredDate(new Date(System.currentTimeMillis() + 3_600_000));
                setExpiredDate(new Date(System.currentTimeMillis() + 7_200_000));
                // The expiry date is set three times and the last one is already past, so the test
                // waits for an expiry; the two earlier future dates must not leave timers behind.
                setExpiredDate(new Date(System.currentTimeMillis() - 1000));
            }
        }
        new ExpiringAd();
        TestBackend.await(() -> expired.size() == 1);
        long end = System.currentTimeMillis() + 5000;
        boolean left;
        do {
            Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
            threads.removeAll(before);
            // A new thread whose stack mentions DelayedWorkQueue, the work queue of a
            // ScheduledThreadPoolExecutor, counts as a leftover timer; the check is repeated for
            // up to 5 s.
            left = threads.stream().anyMatch(t -> Arrays.toString(t.getStackTrace()).contains("DelayedWorkQueue"));
            Thread.sleep(20);
        } while (left && System.currentTimeMillis() < end);
        assertTrue("a timer thread is left", !left);
    }
}
