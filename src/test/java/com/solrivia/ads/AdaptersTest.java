/*
 * Runs one parameterized case per network id and name pair. Each case serves a configuration in
 * which that single provider fills the interstitial, reward and banner formats, then starts
 * SolriviaConnect. It drives an interstitial and a rewarded ad through load, show, click and
 * close, then loads a banner into a layout, checking Host's recorded "event:name" strings.
 * tearDown clears the served credentials so the next case starts with none.
 */
package com.solrivia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.solrivia.ads.mediation.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Each network named alone in the credentials serves interstitial, rewarded and banner ads (Vungle has
 * no banner).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * One object holding the keys of every listed network, so the same text serves as the
     * credentials of each case's single provider.
     */
    private static final String CREDENTIALS = "{\"appId\":\"a\",\"appSignature\":\"s\",\"developerId\":\"d\",\"placementId\":\"p\","
            + "\"SDKKey\":\"k\",\"GAME_ID\":\"g\",\"zone_id\":\"z\",\"API_KEY\":\"y\",\"BLOCK_ID\":\"b\",\"App ID\":\"pa\",\"Slot ID\":\"ps\","
            + "\"AppId\":\"f\",\"PlacementId\":\"fp\",\"appKey\":\"mk\",\"adUnitId\":\"mu\",\"SlotId\":\"bs\"}";

    /**
     * "{1}" names each case by its network name, so a failure report shows which network broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static List<Object[]> networks() {
        // Each row is the provider id sent in the configuration and the name the SDK must report
        // in its callbacks; id 17 is the one case with no banner.
        return Arrays.asList(new Object[][]{{2, "Chartboost"}, {5, "StartApp"}, {7, "Google Admob"}, {8, "Applovin"},
                {17, "Vungle"}, {22, "UnityAds"}, {26, "Yandex"}, {42, "Pangle"}, {47, "Fyber"}, {50, "Solrivia"},
                {56, "Mintegral"}, {58, "BigoAds"}});
    }

    private final int id;
    private final String name;

    public AdaptersTest(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @After
    public void tearDown() throws Exception {
        // Without this, the last case's provider would still be served to whatever runs next.
        TestBackend.useCredentials(null);
    }

    @Test
    public void networkServesItsFormats() throws Exception {
        // For row {2, "Chartboost"} this gives
        // {"providers":[{"id":2,"name":"Chartboost","credentials":{...}}]}.
        String provider = "{\"providers\":[{\"id\":" + id + ",\"name\":\"" + name + "\",\"credentials\":" + CREDENTIALS + "}]}";
        Activity activity = Host.activity("{\"status\":\"ok\",\"interstitial\":" + provider + ",\"reward\":" + provider
                + ",\"banner\":" + provider + "}");
        Host.initialize(activity);

        // Each format gets its own Host, so every wait and check sees only that ad's events.
        Host interstitialHost = new Host();
        Interstitial interstitial = new Interstitial(activity);
        interstitial.load(interstitialHost);
        interstitialHost.await("loaded:" + name);
        interstitial.show(interstitialHost);
        interstitialHost.await("displayed:" + name);
        Host.clickAndClose();
        interstitialHost.await("closed:" + name);
        // The click is recorded before the dialog is dismissed, so it is present once "closed" has
        // arrived.
        assertTrue(interstitialHost.events.contains("clicked:" + name));

        Host rewardedHost = new Host();
        Rewarded rewarded = new Rewarded(activity);
        rewarded.load(rewardedHost);
        rewardedHost.await("loaded:" + name);
        rewarded.show(rewardedHost);
        rewardedHost.await("displayed:" + name);
        Host.clickAndClose();
        rewardedHost.await("closed:" + name);
        // The reward must have been recorded by the time the ad closed.
        assertTrue(rewardedHost.events.contains("rewarded:" + name));

        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        BannerView bannerView = new BannerView(activity);
        layout.addView(bannerView);
        Host bannerHost = new Host();
        bannerView.load(bannerHost);
        // This network has no banner format, so its load must end in onLoadError ("error") and the
        // size checks are skipped.
        if (id == 17) {
            bannerHost.await("error");
            return;
        }
        bannerHost.await("loaded:" + name);
        // The network's view becomes the BannerView's one and only child.
        assertNotNull(bannerView.getChildAt(0));
        assertEquals(1, bannerView.getChildCount());
    }
}
