/*
 * Drives the legacy banner and interstitial waterfall managers and the interstitial listener
 * adapter directly, without a backend. The stub helper builds dynamic-proxy implementations whose
 * answers are chosen by method name, so each test scripts only the calls it cares about. Private
 * fields and methods are reached by reflection to install providers and start a pass.
 */
package com.solrivia.ads.mediation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.solrivia.ads.mediation.adbanner.BannerAdContainer;
import com.solrivia.ads.mediation.adbanner.BannerAdsManager;
import com.solrivia.ads.mediation.adbanner.BannerListener;
import com.solrivia.ads.mediation.adbanner.BannerProvider;
import com.solrivia.ads.mediation.interstitialads.InterstitialAdsManager;
import com.solrivia.ads.mediation.interstitialads.InterstitialProvider;
import com.solrivia.ads.mediation.interstitialads.ListenerAdapter;
import com.solrivia.ads.mediation.interstitialads.SingleListenerAdapterBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

/** The legacy waterfalls' managers and the interstitial load-listener adapter, driven directly with stand-in networks. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallManagerTest {

    /** An implementation of the interface that answers each call by method name; null gives the type's zero. */
    private static <T> T stub(Class<T> type, BiFunction<String, Object[], Object> answer) {
        // Each interface call goes to answer with the method name and arguments.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object value = answer.apply(method.getName(), args);
            // void.class counts as primitive, so void methods also get 0 below, which the proxy
            // ignores. A boolean method gets false, and any other primitive gets an Integer 0.
            if (value != null || !method.getReturnType().isPrimitive()) return value;
            return method.getReturnType() == boolean.class ? (Object) false : (Object) 0;
        }));
    }

    /** An RTB network in the waterfall loads when asked and then shows the zone the show was asked for. */
    @Test
    public void rtbProviderShowsTheZoneAskedForAfterInitialization() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager's context and log services are stubs that answer null or zero to every call.
        InterstitialAdsManager manager = new InterstitialAdsManager(stub(MediationContext.class, (name, args) -> null),
                new LogService(stub(SdkLogWebService.class, (name, args) -> null), stub(SdkLogDatabaseService.class, (name, args) -> null)));
        AdNetworkConfig config = new AdNetworkConfig.Builder(7, "RTB").build();
        List<String> shown = new ArrayList<>();
        // A one-element array lets the stub's lambda refer to the proxy it belongs to.
        InterstitialProvider[] rtb = new InterstitialProvider[1];
        rtb[0] = stub(InterstitialProvider.class, (name, args) -> {
            switch (name) {
                case "isRTB": case "isAvailable": case "shouldShow": return true;
                case "getAdType": return "interstitial";
                case "getAdNetworkConfig": return config;
                // The provider reports its RTB load back to the manager during initialization, so
                // it is available by the time showInterstitial runs.
                case "initializeProviderSDK": manager.onRtbLoadSuccess(rtb[0]); return null;
                case "showAd": shown.add((String) args[0]); return null;
                default: return null;
            }
        });
        manager.setActivity(activity);
        manager.createProviderPriorityLists("interstitial", m -> Collections.singletonList(rtb[0]), false);
        // showAd must receive "zone-A" as its first argument, which the stub records.
        manager.showInterstitial("interstitial", "zone-A");
        assertEquals(Collections.singletonList("zone-A"), shown);
    }

    @Test
    public void loadListenerThatUnregistersItselfLeavesTheNextOneNotified() {
        // The same adapter instance is used for registering, firing and removing listeners.
        ListenerAdapter adapter = SingleListenerAdapterBase.getInstance(ListenerAdapter.class);
        List<String> heard = new ArrayList<>();
        SingleListenerAdapterBase.OnSingleListenerLoadEvents first = new SingleListenerAdapterBase.OnSingleListenerLoadEvents() {
            @Override
            public void onLoadSuccess() {
                heard.add("first");
                // The first listener unregisters itself during dispatch; the second must still
                // hear the same event.
                adapter.removeLoadEventsListener(this);
            }

            @Override
            public void onLoadFail(String message) {
            }
        };
        SingleListenerAdapterBase.OnSingleListenerLoadEvents second = new SingleListenerAdapterBase.OnSingleListenerLoadEvents() {
            @Override
            public void onLoadSuccess() {
                heard.add("second");
            }

            @Override
            public void onLoadFail(String message) {
            }
        };
        adapter.addLoadEventsListener(first);
        adapter.addLoadEventsListener(second);
        adapter.onFirstInterstitialLoad("interstitial", "Solrivia");
        // Removes the second listener so it is not left registered on the adapter after the test.
        adapter.removeLoadEventsListener(second);
        assertEquals(Arrays.asList("first", "second"), heard);
    }

    /** A banner network fails before its timeout; the next one never answers and is timed out, ending the pass. */
    @Test
    public void bannerWaterfallTimesOutASilentNetworkThatFollowsAFailedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdContainer container = new BannerAdContainer(activity);
        List<String> events = new CopyOnWriteArrayList<>();
        container.setBannerListener(stub(BannerListener.class, (name, args) -> {
            events.add(name);
            return null;
        }));
        Field managerField = BannerAdContainer.class.getDeclaredField("manager");
        managerField.setAccessible(true);
        BannerAdsManager manager = (BannerAdsManager) managerField.get(container);
        AdNetworkConfig config = new AdNetworkConfig.Builder(7, "Network").build();
        BannerProvider failing = stub(BannerProvider.class, (name, args) -> {
            // The failure is posted to the main looper, so the manager learns of it after
            // initializeProviderSDK returns rather than during the call.
            if (name.equals("initializeProviderSDK")) new Handler(Looper.getMainLooper()).post(manager::onLoadFailed);
            return name.equals("getAdNetworkConfig") ? config : null;
        });
        // This provider never reports anything, so only the manager's timeout can end its turn.
        BannerProvider silent = stub(BannerProvider.class, (name, args) -> name.equals("getAdNetworkConfig") ? config : null);
        Field list = BannerAdsManager.class.getDeclaredField("adProvidersList");
        list.setAccessible(true);
        // A mutable list in waterfall order: the failing provider first, the silent one second.
        list.set(manager, new ArrayList<>(Arrays.asList(failing, silent)));
        Method start = BannerAdsManager.class.getDeclaredMethod("initializeProvider");
        start.setAccessible(true);
        // Invokes the private method that starts the pass with the first provider.
        start.invoke(manager);
        // The silent provider must be timed out within await's 10 s limit for the overall failure
        // callback to arrive.
        TestBackend.await(() -> events.contains("onBannerFailedToLoad"));
        // Paused to stop further waterfall work after the test.
        container.pause();
    }
}
