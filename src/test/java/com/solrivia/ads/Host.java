package com.solrivia.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.solrivia.ads.mediation.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the host app in the tests: an Activity, the stand-in backend serving a credentials file,
 * and a listener that records each callback as "event:name".
 */
public final class Host implements LoadListener, RewardedDisplayListener {
    final List<String> events = new CopyOnWriteArrayList<>();

    /** Serves the credentials resource (or JSON text) and gives an Activity. */
    static Activity activity(String credentials) throws Exception {
        if (credentials.startsWith("/")) {
            try (InputStream in = Host.class.getResourceAsStream(credentials)) {
                credentials = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        TestBackend.useCredentials(credentials);
        TestBackend.grantInstallPermissions();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** As at the host app's first start: SolriviaConnect not started, no services or network factories built yet. */
    public static void freshProcess() throws Exception {
        for (String[] field : new String[][]{{"SolriviaConnect", "isInitialized"}, {"SolriviaConnect", "initializationListeners"},
                {"CredentialsServiceFactory", "instance"}, {"LogServiceFactory", "instance"}, {"MediationSdkConfigProviderFactory", "instance"},
                {"DefaultAdNetworkFactoryResolver", "instance"}}) {
            Field f = Class.forName("com.solrivia.ads." + field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? Boolean.FALSE : null);
        }
    }

    /** Starts SolriviaConnect once per process, as the host app does. */
    static void initialize(Activity activity) {
        if (!SolriviaConnect.isInitialized()) {
            SolriviaConnect.initialize(activity, "app-key", null);
        }
    }

    void await(String event) throws InterruptedException {
        TestBackend.await(() -> events.contains(event));
    }

    /** Clicks the view of the full-screen ad on screen, then dismisses it. */
    static void clickAndClose() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onLoadSuccess(String name) {
        events.add("loaded:" + name);
    }

    @Override
    public void onLoadError(String message) {
        events.add("error");
    }

    @Override
    public void onDisplayed(String name) {
        events.add("displayed:" + name);
    }

    @Override
    public void onClicked(String name) {
        events.add("clicked:" + name);
    }

    @Override
    public void onClosed(String name) {
        events.add("closed:" + name);
    }

    @Override
    public void onFailed(String message) {
        events.add("failed:" + message);
    }

    @Override
    public void onRewarded(String name) {
        events.add("rewarded:" + name);
    }
}
