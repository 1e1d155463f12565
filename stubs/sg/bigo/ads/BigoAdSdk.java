// Stand-in for the Bigo Ads SDK's BigoAdSdk: initialization keeps the application context for the banner views and calls back on the main looper.
package sg.bigo.ads;

import android.content.Context;

import sg.bigo.ads.api.AdConfig;
import standin.StandIn;

public class BigoAdSdk {
    private static Context appContext;

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        appContext = context.getApplicationContext();
        StandIn.later(listener::onInitialized);
    }

    /** Not an SDK member: the stand-in's banner views are built with this context. */
    public static Context getContext() {
        return appContext;
    }

    public interface InitListener {
        void onInitialized();
    }
}
