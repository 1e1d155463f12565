/*
 * Loads one Fyber interstitial through the Inneractive SDK and turns the result into a displayable
 * for the mediation layer. loadAd builds a fresh ad spot holding a fullscreen unit controller with
 * a video content controller, registers a request listener, then starts the request. On success,
 * the spot and the activity that is still live are handed to a FyberInterstitialDisplayable and
 * reported with this loader's AdInfo. On failure, or when the activity has been collected, the
 * spot is destroyed and an error is emitted instead.
 */
package com.solrivia.ads.adnetwork.fyber.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;

import java.lang.ref.WeakReference;

/**
 * Fyber Interstitial Ad loader
 * <p>
 * This ad loader is responsible to load Fyber Interstitial ad.
 * Handles success and error states returned from Fyber.
 */

public class FyberInterstitialAdLoader extends BaseAdNetworkAdLoader {

    public FyberInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization,
                                     Activity activity,
                                     LogService logService,
                                     String logSessionId,
                                     AdNetworkConfig adNetworkConfig,
                                     int adNetworkConfigIndex,
                                     AdInfo adInfo) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    /**
     * Each call creates its own spot, so separate loads share no SDK spot; the spot is captured by
     * the listener below and, on success, is handed to the displayable, which uses it from then
     * on.
     */
    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // Only a weak reference is held across the asynchronous request, so the pending listener
        // does not keep the activity alive while the ad loads.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        InneractiveAdSpot mSpot = InneractiveAdSpotManager.get().createSpot();
        // The displayable later casts the spot's selected unit controller to this fullscreen type,
        // so this is the controller type that has to be attached here.
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        controller.addContentController(new InneractiveFullscreenVideoContentController());
        mSpot.addUnitController(controller);
        // The placement identifier comes from the network config's credentials under the
        // "PlacementId" key.
        InneractiveAdRequest request = new InneractiveAdRequest(getAdNetworkConfig().getCredentials().get("PlacementId"));
        // The listener is registered before requestAd is called, so the result callbacks are in
        // place before the request starts.
        mSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                Activity activity = activityRef.get();
                // If the activity was collected while the ad loaded, the spot is destroyed and the
                // load is reported as an error rather than producing a displayable with no
                // activity.
                if (activity == null) {
                    mSpot.destroy();
                    emitError(errorListener, "activity is null");
                    return;
                }
                // The activity passed on is the one read from the weak reference at callback time,
                // and getAdInfo() is reported unchanged alongside the new displayable.
                emitSuccess(successListener,
                        new FyberInterstitialDisplayable(
                                getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                getAdInfo().getAdFormat(),
                                activity,
                                mSpot
                        ), getAdInfo());
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode code) {
                // The spot is destroyed; the failure reason passed on is the error code's string
                // form.
                mSpot.destroy();
                emitError(errorListener, code.toString());
            }
        });
        // loadAd itself emits nothing; the outcome reaches the success or error listener only
        // through the request listener set above.
        mSpot.requestAd(request);
    }

}
