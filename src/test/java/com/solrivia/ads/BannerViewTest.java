/*
 * Tests BannerView against banner.json: two sizes loading side by side, destroy shutting the
 * refresh executor, and a reload replacing the network view. Each test builds an Activity through
 * Host, starts SolriviaConnect once and attaches the view before loading. It then waits on Host's
 * recorded events, and tearDown clears the served credentials.
 */
package com.solrivia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.solrivia.ads.mediation.TestBackend;
import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @After
    public void tearDown() throws Exception {
        TestBackend.useCredentials(null);
    }

    @Test
    public void bannersOfBothSizesLoadWithTheirOwnCredentialsAndShowTheNetworkView() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/banner.json");
        Host.initialize(activity);
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        BannerView banner = new BannerView(activity);
        BannerView mrec = new BannerView(activity, BannerSize.BANNER_300x250);
        layout.addView(banner);
        layout.addView(mrec);
        Host bannerHost = new Host();
        Host mrecHost = new Host();
        // The display listener is set before load, so the "displayed" event of the first ad is
        // recorded too.
        banner.setDisplayListener(bannerHost);
        mrec.setDisplayListener(mrecHost);
        banner.load(bannerHost);
        mrec.load(mrecHost);

        // banner.json fills the default size and the 300x250 size from different networks, so each
        // view must show its own network's ad view as first child.
        bannerHost.await("loaded:Yandex");
        mrecHost.await("loaded:Google Admob");
        assertTrue(banner.getChildAt(0) instanceof BannerAdView);
        assertTrue(mrec.getChildAt(0) instanceof AdView);
        mrec.getChildAt(0).performClick();
        mrecHost.await("clicked:Google Admob");
        // "displayed" comes before "loaded" in this list, and a click on the network view reaches
        // the listener.
        assertEquals(Arrays.asList("displayed:Google Admob", "loaded:Google Admob", "clicked:Google Admob"), mrecHost.events);
    }

    @Test
    public void destroyStopsTheRefreshTimer() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/banner.json");
        Host.initialize(activity);
        BannerView banner = new BannerView(activity);
        activity.setContentView(banner);
        Host host = new Host();
        // Setting an interval before load makes the view keep a private refreshExecutor, read
        // below by reflection.
        banner.setRefreshInterval(25);
        banner.load(host);
        host.await("loaded:Yandex");
        Field executor = BannerView.class.getDeclaredField("refreshExecutor");
        executor.setAccessible(true);
        ScheduledExecutorService refresh = (ScheduledExecutorService) executor.get(banner);
        assertNotNull(refresh);
        banner.destroy();
        assertTrue(refresh.isShutdown());
    }

    @Test
    public void aReloadDestroysTheNetworkAdItReplaces() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/banner.json");
        Host.initialize(activity);
        BannerView mrec = new BannerView(activity, BannerSize.BANNER_300x250);
        activity.setContentView(mrec);
        Host host = new Host();
        mrec.setDisplayListener(host);
        mrec.load(host);
        host.await("loaded:Google Admob");
        View first = mrec.getChildAt(0);
        mrec.load(host);
        // Waits until the second load has swapped in a new network view.
        TestBackend.await(() -> mrec.getChildAt(0) != first);
        first.performClick();
        // A click on the replaced view must no longer reach the listener.
        assertFalse(host.events.contains("clicked:Google Admob"));
    }
}
