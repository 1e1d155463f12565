/*
 * Shows a loaded Yandex interstitial on the activity it was loaded for and maps SDK show events to
 * mediation events. The activity is held weakly and checked before showing. The event listener is
 * installed before show, and success is reported as soon as show is called. Destroying this object
 * only detaches the listener.
 */
package com.solrivia.ads.adnetwork.yandex.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.lang.ref.WeakReference;

public class YandexInterstitialDisplayable extends BaseAdNetworkDisplayable {
    /**
     * A weak reference, so keeping this displayable around does not keep the activity alive.
     */
    private final WeakReference<Activity> activityRef;
    private final InterstitialAd interstitialAd;

    public YandexInterstitialDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigPosition, AdFormat adFormat, Activity activity, InterstitialAd interstitialAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigPosition, adFormat);
        activityRef = new WeakReference<Activity>(activity);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);

        // If the activity has been collected since loading, an error is reported and the ad is
        // neither wired nor shown.
        Activity loaderActivity = activityRef.get();
        if(loaderActivity == null) {
            emitError(errorListener, "activity is null");
            return;
        }

        // The listener is installed before show so that onAdShown and onAdFailedToShow cannot be
        // missed.
        interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdShown() {
                emitDisplayed();
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                // Show failures arrive through emitDisplayFailed after success has already been
                // reported, not through errorListener.
                emitDisplayFailed(adError.getDescription());
            }

            @Override
            public void onAdDismissed() {
                emitClosed();
            }

            @Override
            public void onAdClicked() {
                emitClicked();
            }

            // Impressions are ignored, because display is reported from onAdShown.
            @Override
            public void onAdImpression(ImpressionData impressionData) {

            }
        });

        interstitialAd.show(loaderActivity);
        // Success is reported right after the show call, before the SDK confirms display. The
        // value is null because an interstitial gives the caller no view to attach.
        emitSuccess(successListener, null);
    }

    @Override
    public void destroy() {
        // Detaching the listener stops later SDK callbacks from reaching this object.
        interstitialAd.setAdEventListener(null);
    }

    @Override
    public boolean isReady() {
        // Always true, because this object only exists after the interstitial has loaded.
        return true;
    }
}
