/*
 * Tests that a full-screen native video ad loads and that each of its tracking calls opens an
 * HTTPS tunnel through LoopbackProxy. The proxy's request list holds one CONNECT line per tunnel.
 * A fresh proxy is made before each test and closed after it, so every test starts with an empty
 * list. Each test builds a NativeFullscreen and hands it to load, which starts the SDK from a
 * credentials file and returns the first ad delivered.
 */
package com.solrivia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.solrivia.ads.mediation.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NativeFullscreenTest {
    /**
     * The CONNECT line every tracking request in the first test is expected to produce, because
     * all of its tracking URLs point at the bid host.
     */
    private static final String BID_SERVER = "CONNECT ortb.adnetwork.example:443 HTTP/1.1";
    private LoopbackProxy proxy;

    @Before
    public void setUp() throws Exception {
        proxy = new LoopbackProxy();
    }

    @After
    public void tearDown() throws Exception {
        proxy.close();
    }

    /**
     * Any load error fails the test at once through the error callback. Ads are collected in a
     * copy-on-write list because the callback appends while await polls the list. Only the first
     * ad is returned.
     */
    private static NativeInterstitialAd load(NativeFullscreen nativeFullscreen) throws Exception {
        Activity activity = Host.activity("/credentials.json");
        Host.initialize(activity);
        // Loading waits until SolriviaConnect reports it has started, so the ad request runs
        // against an initialized SDK.
        TestBackend.await(SolriviaConnect::isInitialized);
        List<NativeInterstitialAd> ads = new CopyOnWriteArrayList<>();
        nativeFullscreen.load(activity, ads::add, message -> fail(message));
        TestBackend.await(() -> !ads.isEmpty());
        return ads.get(0);
    }

    @Test
    public void loadsTheVideoDataAndTracksItsEvents() throws Exception {
        NativeInterstitialAd ad = load(new NativeFullscreen());
        assertEquals("https://ortb.adnetwork.example/bid?media=prebid-ita-native-video-interstitial-320-480", ad.getVideoUrl());
        assertNull(ad.getVideoLocalUrl());
        assertEquals("", ad.getErid());
        // After the load the list is still empty: loading made no call through the proxy, and the
        // null local URL shows the video was not stored locally.
        assertEquals(Collections.emptyList(), proxy.requests);
        // The impression goes to the video's event URL and to the bid's billing URL.
        ad.trackImpression();
        TestBackend.await(() -> proxy.requests.size() == 2);
        ad.trackClick();
        ad.trackPlaybackEventStart();
        ad.trackPlaybackEventFirstQuartile();
        ad.trackPlaybackEventMidpoint();
        ad.trackPlaybackEventThirdQuartile();
        ad.trackPlaybackEventComplete();
        ad.trackPlaybackEventPause();
        ad.trackPlaybackEventResume();
        // The click and the seven playback calls add eight requests to the two from the
        // impression, one request per call, giving 10.
        TestBackend.await(() -> proxy.requests.size() == 10);
        assertEquals(Collections.nCopies(10, BID_SERVER), proxy.requests);
    }

    @Test
    public void testModeLoadsWhenTheDemoCreativesCannotBeFetched() throws Exception {
        NativeFullscreen nativeFullscreen = new NativeFullscreen();
        // Test mode is switched on before load, so the demo host is contacted first; its one
        // CONNECT line is the only request recorded.
        nativeFullscreen.setTestMode(true);
        NativeInterstitialAd ad = load(nativeFullscreen);
        assertEquals(Collections.singletonList("CONNECT connect.adnetwork.example:443 HTTP/1.1"), proxy.requests);
        assertEquals("https://ortb.adnetwork.example/bid?media=prebid-ita-native-video-interstitial-320-480", ad.getVideoUrl());
        // Even though the demo creatives cannot be fetched, the ad still loads with the same video
        // URL and now carries a non-empty erid.
        assertEquals("LdtCKH1Pg", ad.getErid());
    }
}
