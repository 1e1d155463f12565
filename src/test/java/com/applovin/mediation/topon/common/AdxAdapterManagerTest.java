/*
 * Robolectric tests of AdxAdapterManager's init and loadAd, which drive the singleton through its
 * public calls and check the static flags and callbacks it sets. The init test creates and removes
 * a marker file in each of the app's two files directories. The load test seeds
 * ATAdxAdapterConfig.configs so that one source is in price mode and another is not.
 */
package com.applovin.mediation.topon.common;

import static org.junit.Assert.*;

import android.content.Context;

import com.anythink.core.basead.adx.api.ATAdxAdapterConfig;
import com.applovin.mediation.topon.AdxFlags;
import com.applovin.mediation.topon.AdxSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdxAdapterManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initSwitchesTestModeOnOnlyWithTheTestFile() throws Exception {
        for (File dir : new File[]{context.getExternalFilesDir(null), context.getFilesDir()}) {
            // Resets all three static flags on each round, because the singleton and the flags
            // outlive a single init.
            AdxLogger.isDebug = AdxSettings.isTestMode = AdxFlags.isTestMode = false;
            List<Boolean> heard = new ArrayList<>();
            AdxAdapterManager.getInstance().init(context, heard::add);
            assertTrue(heard.isEmpty());
            assertFalse(AdxLogger.isDebug || AdxSettings.isTestMode || AdxFlags.isTestMode);

            File test = new File(dir, "adx_adapter.test");
            assertTrue(test.createNewFile());
            AdxAdapterManager.getInstance().init(context, heard::add);
            // The marker is deleted straight after init so the next directory's round starts
            // without one.
            test.delete();
            assertEquals(List.of(true), heard);
            assertTrue(AdxLogger.isDebug && AdxSettings.isTestMode && AdxFlags.isTestMode);
        }
    }

    private LoadResult load(String priceInfo, String adSourceId, String format) {
        Map<String, Object> params = new HashMap<>();
        params.put("key_format", format);
        LoadResult[] got = new LoadResult[1];
        // The callback must run before loadAd returns, because got[0] is read right after the
        // call.
        AdxAdapterManager.getInstance().loadAd(context, "p1", priceInfo, adSourceId, params, r -> got[0] = r);
        return got[0];
    }

    @Test
    public void loadAdReportsPriceInPriceModeAndZeroOtherwise() {
        ATAdxAdapterConfig priceMode = new ATAdxAdapterConfig();
        priceMode.adslotMode = 2;
        ATAdxAdapterConfig.configs.put("src2", priceMode);
        ATAdxAdapterConfig.configs.put("src3", new ATAdxAdapterConfig());

        // An empty format fails even with a valid price in price mode.
        assertFalse(load("a_1.5", "src2", "").success);

        // The price is the second underscore-separated field, so "a_1.5_x" gives 1.5.
        LoadResult r = load("a_1.5_x", "src2", "banner");
        assertTrue(r.success);
        assertEquals(1.5, r.price, 0);
        assertEquals(2, r.adslotMode);
        assertEquals("p1", r.placementId);
        assertEquals("banner", r.format);
        assertSame(priceMode, r.config);
        // A null text, a missing second field, a non-numeric price and a negative price each fail.
        for (String bad : new String[]{null, "a", "a_x", "a_-1"}) {
            assertFalse(bad, load(bad, "src2", "banner").success);
        }

        // A config without adslotMode 2, or no config at all, succeeds with price 0 and adslotMode
        // 1 whatever the price text is.
        for (String other : new String[]{"src3", "none"}) {
            r = load("a", other, "native");
            assertTrue(r.success);
            assertEquals(0, r.price, 0);
            assertEquals(1, r.adslotMode);
        }
    }
}
