/*
 * Walks the public API end to end: a MediationBackend serves credentials.json, and the
 * solrivia.backend system property points the SDK at it. After SolriviaConnect is initialized, an
 * interstitial, a rewarded ad and a banner are each loaded and shown in turn, with every callback
 * printed by a Printer. After each SDK call, waitFor pumps the Robolectric main looper until that
 * Printer sees a final callback. One Printer serves both the load and the show of an ad, so its
 * done flag is cleared between the two.
 */
package com.solrivia.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.solrivia.ads.BannerView;
import com.solrivia.ads.InitializationListener;
import com.solrivia.ads.Interstitial;
import com.solrivia.ads.LoadListener;
import com.solrivia.ads.Rewarded;
import com.solrivia.ads.RewardedDisplayListener;
import com.solrivia.ads.SolriviaConnect;
import com.solrivia.backend.MediationBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The library's example: plays the host app under Robolectric against the stand-in backend serving
 * credentials.json beside this file, and prints each callback. Run it with
 * mvn -B -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * One listener for both loading and display. Only load success or error, close and failure set
     * done, which is what waitFor waits on; display, click and reward events are just printed.
     */
    static class Printer implements LoadListener, RewardedDisplayListener {
        private final String ad;
        boolean done;

        Printer(String ad) {
            this.ad = ad;
        }

        private void print(String event, String text) {
            System.out.println(ad + " " + event + " " + text);
        }

        @Override public void onLoadSuccess(String name) { print("onLoadSuccess", name); done = true; }
        @Override public void onLoadError(String message) { print("onLoadError", message); done = true; }
        @Override public void onDisplayed(String name) { print("onDisplayed", name); }
        @Override public void onClicked(String name) { print("onClicked", name); }
        @Override public void onClosed(String name) { print("onClosed", name); done = true; }
        @Override public void onFailed(String message) { print("onFailed", message); done = true; }
        @Override public void onRewarded(String name) { print("onRewarded", name); }
    }

    @Test
    public void run() throws Exception {
        MediationBackend backend = new MediationBackend(0, new File("src/test/java/com/solrivia/ads/example/credentials.json"));
        // The property is set before initialize so the SDK started below can read the backend
        // address.
        System.setProperty("solrivia.backend", backend.getUrl());
        // Network permissions are granted to the Robolectric application before any SDK call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SolriviaConnect.initialize(activity, "example-app-key", new InitializationListener() {
            @Override public void onInitializationSuccess() { System.out.println("SolriviaConnect initialized"); }
            @Override public void onInitializationError(String reason) { System.out.println("SolriviaConnect failed: " + reason); }
        });

        Interstitial interstitial = new Interstitial(activity);
        Printer interstitialPrinter = new Printer("Interstitial");
        interstitial.load(interstitialPrinter);
        waitFor(interstitialPrinter);
        // The load callback has already set done; without this reset, the waitFor after show would
        // return at once.
        interstitialPrinter.done = false;
        interstitial.show(interstitialPrinter);
        clickAndClose();
        waitFor(interstitialPrinter);

        Rewarded rewarded = new Rewarded(activity);
        Printer rewardedPrinter = new Printer("Rewarded");
        rewarded.load(rewardedPrinter);
        waitFor(rewardedPrinter);
        rewardedPrinter.done = false;
        rewarded.show(rewardedPrinter);
        clickAndClose();
        waitFor(rewardedPrinter);

        BannerView bannerView = new BannerView(activity);
        Printer bannerPrinter = new Printer("BannerView");
        // The banner is attached to the bottom of the activity before it loads; once the load
        // finishes, its first child is the ad view that gets clicked.
        bannerView.show(activity, Gravity.BOTTOM, bannerPrinter);
        bannerView.load(bannerPrinter);
        waitFor(bannerPrinter);
        bannerView.getChildAt(0).performClick();
        // The banner is removed before the backend is stopped, so no banner work is left pointing
        // at a stopped server.
        bannerView.remove();
        backend.stop();
    }

    /** The user taps the full-screen ad, then closes it. */
    private static void clickAndClose() {
        // Running pending main-looper work first makes sure the dialog opened by show exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing the dialog produces onClosed, which sets done for the waitFor that follows.
        dialog.dismiss();
    }

    private static void waitFor(Printer printer) throws InterruptedException {
        // Gives up after 500 rounds of 20 ms, about 10 s, without failing, so a step that stalls
        // shows only as missing printed lines.
        for (int i = 0; i < 500 && !printer.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
