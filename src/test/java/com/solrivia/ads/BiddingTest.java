/*
 * Tests bidding. start() serves bidding.json and waits until SolriviaConnect reports itself
 * initialized. The auction test loads all three formats, checks each winner and checks that the
 * losing Solrivia bids send their loss notices, which the LoopbackProxy made before each test
 * records. Another test rebuilds the network factories and has every bidding price loader answer
 * for each format. The last two call AdBidding directly with price loaders that answer at once.
 */
package com.solrivia.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BiddingTest {
    /**
     * Made anew for each test and closed in tearDown.
     */
    private LoopbackProxy proxy;

    @Before
    public void setUp() throws Exception {
        proxy = new LoopbackProxy();
    }

    @After
    public void tearDown() throws Exception {
        proxy.close();
        TestBackend.useCredentials(null);
    }

    private static Activity start() throws Exception {
        Activity activity = Host.activity("/com/solrivia/ads/bidding.json");
        Host.initialize(activity);
        // Loads are only issued once initialization has finished, so every format sees the bidding
        // configuration.
        TestBackend.await(SolriviaConnect::isInitialized);
        return activity;
    }

    @Test
    public void auctionShowsTheHigherPriceAndSolriviaHearsOfItsLoss() throws Exception {
        Activity activity = start();
        Host host = new Host();
        Interstitial interstitial = new Interstitial(activity);
        interstitial.load(host);
        new Rewarded(activity).load(host);
        new BannerView(activity).load(host);
        // The three loads share one Host, so three events means each load has answered, by success
        // or error.
        TestBackend.await(() -> host.events.size() == 3);
        // Interstitial: Bigo's 6.52 beats the other bids and ties the waterfall; reward: the
        // waterfall's 9 beats the bids; banner: Solrivia's floor of 8 beats Pangle's 3.
        assertEquals(new HashSet<>(Arrays.asList("loaded:BigoAdsIAB", "loaded:Google Admob", "loaded:SolriviaIAB")),
                new HashSet<>(host.events));
        assertTrue(interstitial.isLoaded());
        interstitial.show(host);
        host.await("displayed:BigoAdsIAB");
        // Solrivia's interstitial and rewarded bids lost: each notifies its loss URL.
        TestBackend.await(() -> proxy.requests.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("CONNECT ortb.adnetwork.example:443 HTTP/1.1",
                "CONNECT ortb.exchange.example:443 HTTP/1.1")), new HashSet<>(proxy.requests));
    }

    /** Also three formats of each network at once, before its first initialization has answered. */
    @Test
    public void eachBiddingPriceLoaderAnswersForEachFormat() throws Exception {
        Activity activity = start();
        // As at the app's first start: no ad network built or initialized yet.
        Field resolver = DefaultAdNetworkFactoryResolver.class.getDeclaredField("instance");
        resolver.setAccessible(true);
        resolver.set(null, null);
        // One shared credentials map with a bid floor and the slot and unit keys the four networks
        // read.
        Map<String, String> credentials = Map.of("bidfloor", "1.5", "placementId", "p", "adUnitId", "m1",
                "Slot ID", "s", "SlotId", "bigo-slot");
        // Network id to the price its loader must report.
        Map<Integer, Double> prices = Map.of(57, 1.5, 54, 4.28, 53, 3.0, 59, 6.52);
        LogService logService = LogServiceFactory.getInstance().getLogService(activity);
        // Synchronized because the callbacks add to it while TestBackend.await reads its size from
        // the test thread.
        Set<String> answers = Collections.synchronizedSet(new HashSet<>());
        Set<String> expected = new HashSet<>();
        for (int id : prices.keySet()) {
            AdNetworkConfig config = new AdNetworkConfig.Builder(id, "IAB").ecpm("3").credentials(credentials).build();
            AdNetworkFactory factory = DefaultAdNetworkFactoryResolver.getInstance().resolve(id);
            // Every id here must resolve to a factory of type IAB.
            assertEquals(AdNetworkType.IAB, factory.getAdNetworkTypeById(id));
            for (AdNetworkFormatFactory formatFactory : Arrays.asList(
                    factory.getAdNetworkInterstitialFactory(logService, "s", config, 0, AdFormat.INTERSTITIAL),
                    factory.getAdNetworkRewardedFactory(logService, "s", config, 0, AdFormat.REWARDED),
                    factory.getAdNetworkBannerFactory(logService, "s", config, 0, AdFormat.BANNER, BannerSize.BANNER_300x250))) {
                // The format is read back from the factory, so each expected entry carries the
                // format that factory serves.
                AdFormat format = ((BaseAdNetworkFormatFactory) formatFactory).getAdFormat();
                // For id 59 and the interstitial factory this expects "59 " + format + " 6.52
                // ready".
                expected.add(id + " " + format + " " + prices.get(id) + " ready");
                // The loader the price comes with gives the ad it priced, ready to show.
                formatFactory.getAdNetworkPriceLoader(activity).load("zone", (adLoader, adInfo) ->
                        adLoader.load("zone", (displayable, info) -> answers.add(id + " " + format + " " + adInfo.getPrice()
                                + (displayable.isReady() ? " ready" : "")), answers::add), answers::add);
            }
        }
        // Errors are also added to answers, so a failure still counts toward the size and then
        // breaks the equality check instead of hanging the wait.
        TestBackend.await(() -> answers.size() == expected.size());
        assertEquals(expected, answers);
    }

    /** A network that names its price at once, as those that ask no price do; its ad loader notes the zone and answers later. */
    private static AdNetworkPriceLoader priceAtOnce(double price, List<String> loads) {
        // Notes "price zone" and never calls back, so the test can see which bidder's ad got
        // loaded and how often.
        AdNetworkAdLoader adLoader = new AdNetworkAdLoader() {
            @Override
            public void load(String zone, SuccessListener successListener, ErrorListener errorListener) {
                loads.add(price + " " + zone);
            }

            @Override
            public void notifyLose() {
            }
        };
        // Answers inside load itself, before load returns.
        return (zone, successListener, errorListener) -> successListener.onSuccess(adLoader, new AdInfo(AdFormat.INTERSTITIAL, price));
    }

    @Test
    public void pricesNamedAtOnceEndTheRunWithoutAnError() {
        List<String> loads = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // Two bidders at prices 1 and 2, both answering at once: exactly one ad load must follow,
        // and no error is reported.
        new AdBidding(Arrays.asList(priceAtOnce(1, loads), priceAtOnce(2, loads))).load("zone", null, errors::add);
        assertEquals(1, loads.size());
        assertEquals(Collections.emptyList(), errors);
    }

    @Test
    public void theWinnersAdIsLoadedForTheZoneOfTheRun() {
        List<String> loads = new ArrayList<>();
        // Null listeners are enough here, because the ad loader never calls back; the winner at 2
        // loads its ad for "zone", recorded as "2.0 zone".
        new AdBidding(Arrays.asList(priceAtOnce(1, loads), priceAtOnce(2, loads))).load("zone", null, null);
        assertEquals(Collections.singletonList("2.0 zone"), loads);
    }
}
