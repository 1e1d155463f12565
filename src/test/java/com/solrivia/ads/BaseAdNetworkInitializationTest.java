/*
 * Checks how BaseAdNetworkInitialization handles several initialize calls made while one start is
 * pending. The anonymous subclass only records each start, so the test decides when each start
 * fails or succeeds.
 */
package com.solrivia.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solrivia.ads.mediation.AdNetworkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAdNetworkInitializationTest {

    /** Three loads wait for a network whose first start fails: the next one gets a start of its own. */
    @Test
    public void failedStartRunsTheNextWaitingLoadsStart() throws Exception {
        List<Runnable> starts = new ArrayList<>();
        BaseAdNetworkInitialization initialization = new BaseAdNetworkInitialization(AdsContextHolder.getAdsContext()) {
            @Override
            protected void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig, SuccessListener successListener, ErrorListener errorListener) {
                // The first recorded start reports an error; every later one reports success.
                starts.add(starts.isEmpty() ? () -> emitError(errorListener, "failed") : () -> emitSuccess(successListener));
            }
        };
        AdNetworkConfig config = new AdNetworkConfig.Builder(1, "Network").build();
        List<String> heard = new ArrayList<>();
        for (String load : new String[]{"banner", "interstitial", "rewarded"}) {
            initialization.initialize(RuntimeEnvironment.getApplication(), config,
                    () -> heard.add(load + " success"), message -> heard.add(load + " " + message));
        }
        // Running the failing start answers only the first caller, banner. Interstitial and
        // rewarded are still waiting, so one more start is recorded, and running it answers both.
        // That makes two starts in all, not three.
        starts.get(0).run();
        starts.get(1).run();
        assertEquals(Arrays.asList("banner failed", "interstitial success", "rewarded success"), heard);
        assertEquals(2, starts.size());
    }
}
