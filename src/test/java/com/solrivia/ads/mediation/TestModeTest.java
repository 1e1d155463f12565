/*
 * Runs the SDK in test mode and checks that each format shows the built-in test ad instead of a
 * network's. setUp turns test mode on before initializing every type and waits for success;
 * tearDown destroys the SDK and turns test mode off, since both are static. The checks cover the
 * moderation text in fullscreen dialogs and banners, banner heights in dp, re-showing after
 * reattachment, native ad loading and clicks, and a cancelled touch that must open nothing.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrivia.ads.mediation.adbanner.AdSize;
import com.solrivia.ads.mediation.adbanner.BannerAdContainer;
import com.solrivia.ads.mediation.adbanner.BannerAdTest;
import com.solrivia.ads.mediation.nativeads.NativeAd;
import com.solrivia.ads.mediation.nativeads.NativeAdView;
import com.solrivia.ads.mediation.nativeads.NativeAds;
import com.solrivia.ads.mediation.nativeads.TestNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TestModeTest {
    /**
     * The text every test ad is expected to display.
     */
    private static final String MODERATED = "SDK successfully initialized. Your application has been successfully moderated. You can disable the test mode.";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestBackend.grantInstallPermissions();
        // Set before initializeSDK so initialization runs in test mode.
        AdMediationSDK.setTestMode(true);
        StartTest.Results results = new StartTest.Results();
        AdMediationSDK.addInitializationListener(results);
        AdMediationSDK.initializeSDK(activity, "app-key", "interstitial", "image", "video", "reward", "banner", "native");
        TestBackend.await(() -> !results.success.isEmpty());
    }

    @After
    public void tearDown() {
        AdMediationSDK.destroy();
        AdMediationSDK.setTestMode(false);
    }

    @Test
    public void fullscreenPlacementsShowTheTestAdWithSdkState() {
        // All four fullscreen placements are shown in turn in one test.
        for (String placement : new String[]{"interstitial", "image", "video", "reward"}) {
            AdMediationSDK.showInterstitialAd(placement);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(placement, dialog != null && dialog.isShowing());
            ViewGroup content = dialog.findViewById(android.R.id.content);
            // The first child of the dialog's content view is expected to be a TextView carrying
            // the moderation text.
            assertEquals(MODERATED, ((TextView) content.getChildAt(0)).getText().toString());
            // Dismissed so the next iteration's latest dialog is the new one.
            dialog.dismiss();
        }
    }

    @Test
    public void bannerContainerShowsTheTestBannerAtItsSize() throws Exception {
        BannerAdContainer container = new BannerAdContainer(activity);
        container.setSize(AdSize.BANNER_300x250);
        activity.setContentView(container);
        TestBackend.await(() -> container.getChildCount() > 0);
        BannerAdTest banner = (BannerAdTest) container.getChildAt(0);
        TextView text = (TextView) banner.getChildAt(0);
        assertEquals(MODERATED, text.getText().toString());
        float density = activity.getResources().getDisplayMetrics().density;
        // 250 dp is converted to pixels and truncated by the int cast, e.g. density 1.5 gives 375.
        assertEquals((int) (250 * density), ((LinearLayout.LayoutParams) text.getLayoutParams()).height);
    }

    @Test
    public void testBannerInflatedFromALayoutIsDrawnAt320x50() {
        // Built from an attribute set, as when inflated from a layout, with no size set in code.
        BannerAdTest banner = new BannerAdTest(activity, Robolectric.buildAttributeSet().build());
        banner.createBanner(true, true);
        float density = activity.getResources().getDisplayMetrics().density;
        // Without a size, the height must equal 50 dp in pixels.
        assertEquals((int) (50 * density), ((LinearLayout.LayoutParams) banner.getChildAt(0).getLayoutParams()).height);
    }

    @Test
    public void bannerContainerAttachedAgainShowsTheTestBannerAgain() throws Exception {
        BannerAdContainer container = new BannerAdContainer(activity);
        activity.setContentView(container);
        TestBackend.await(() -> container.getChildCount() > 0);
        View first = container.getChildAt(0);
        // Replacing the content view detaches the container; setting it back reattaches it, which
        // should add a new banner view.
        activity.setContentView(new LinearLayout(activity));
        activity.setContentView(container);
        TestBackend.await(() -> container.getChildAt(0) != first);
    }

    @Test
    public void nativeTestAdIsShownByNativeAdViewAndItsClickOpensTheAd() throws Exception {
        List<NativeAd> loaded = new CopyOnWriteArrayList<>();
        // The failure callbacks answer null and false, so only a successful load is exercised.
        AdMediationSDK.loadNativeAd(activity, new NativeAds.AdLoadListener() {
            @Override
            public void onLoadAd(List<NativeAd> ads, String id) {
                loaded.addAll(ads);
            }

            @Override
            public NativeAds.Action onFailLoadAd(String error, String id) {
                return null;
            }

            @Override
            public void onFailLoadAdAllProviders() {
            }

            @Override
            public boolean onShouldSkipRTBProviders() {
                return false;
            }
        });
        TestBackend.await(() -> !loaded.isEmpty());
        // Test mode is expected to return exactly one native ad.
        assertEquals(1, loaded.size());
        NativeAd ad = loaded.get(0);
        assertEquals("Test Native Ad", ad.getTitle());

        NativeAdView view = new NativeAdView(activity);
        Button cta = new Button(activity);
        cta.setText(ad.getCtaText());
        view.addView(cta);
        // Marks the button as the CTA view so its click goes through NativeAdView.
        view.setCtaTextView(cta);
        List<NativeAdView> clicks = new CopyOnWriteArrayList<>();
        view.setOnAdClickListener(clicks::add);
        view.setNativeAd(ad);
        activity.setContentView(view);

        // One click must both start an ACTION_VIEW activity for the ad's address and notify the
        // click listener once with this view.
        cta.performClick();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ads.example/", opened.getDataString());
        assertEquals(1, clicks.size());
        assertEquals(view, clicks.get(0));
    }

    @Test
    public void pressOnTheAdThatTurnsIntoAScrollOpensNothing() {
        NativeAdView view = new NativeAdView(activity);
        view.setCtaTextView(new Button(activity));
        view.setNativeAd(new TestNativeAd(activity));
        activity.setContentView(view);

        // A press at (10,10) followed 50 ms later by a cancel at (10,60) imitates a parent taking
        // the gesture over as a scroll; no activity may start.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 10, 60, 0));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
