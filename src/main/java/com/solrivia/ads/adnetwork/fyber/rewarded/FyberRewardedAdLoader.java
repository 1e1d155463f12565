/*
 * Requests a single Fyber rewarded ad through the Inneractive SDK and wraps a successful result in
 * a FyberRewardedDisplayable. loadAd sets up a new spot with a fullscreen unit controller and
 * video content controller, attaches a request listener, and only then starts the request. The
 * listener either hands the spot and the live activity to the displayable with this loader's
 * AdInfo, or destroys the spot and reports an error string.
 */
package com.solrivia.ads.adnetwork.fyber.rewarded;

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
 * Fyber Rewarded Ad loader
 * <p>
 * This ad loader is responsible to load Fyber Rewarded ad.
 * Handles success and error states returned from Fyber.
 */

public class FyberRewardedAdLoader extends BaseAdNetworkAdLoader {

    public FyberRewardedAdLoader(AdNetworkInitialization adNetworkInitialization,
                                 Activity activity,
                                 LogService logService,
                                 String logSessionId,
                                 AdNetworkConfig adNetworkConfig,
                                 int adNetworkConfigIndex,
                                 AdInfo adInfo) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    /**
     * A new spot is created per call; the anonymous listener captures it, and a successful load
     * hands it to the displayable, which owns it from then on.
     */
    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // The weak reference lets the activity be collected while the request is in flight instead
        // of being pinned by the listener.
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        InneractiveAdSpot mSpot = InneractiveAdSpotManager.get().createSpot();
        // FyberRewardedDisplayable casts the selected unit controller to this fullscreen type and
        // sets its rewarded listener, so this controller type is required.
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        controller.addContentController(new InneractiveFullscreenVideoContentController());
        mSpot.addUnitController(controller);
        // The placement identifier is taken from the credentials of the network config under the
        // "PlacementId" key.
        InneractiveAdRequest request = new InneractiveAdRequest(getAdNetworkConfig().getCredentials().get("PlacementId"));
        // Registered before requestAd so the result callbacks exist before the request begins.
        mSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                Activity activity = activityRef.get();
                // An activity collected during loading destroys the spot and turns the successful
                // load into an error.
                if (activity == null) {
                    mSpot.destroy();
                    emitError(errorListener, "activity is null");
                    return;
                }
                // The displayable gets the activity resolved at callback time, and the loader's
                // own AdInfo is reported with it.
                emitSuccess(successListener,
                        new FyberRewardedDisplayable(
                                getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                getAdInfo().getAdFormat(),
                                activity,
                                mSpot), getAdInfo());
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode code) {
                // The spot is destroyed; the error code is passed on in its string form.
                mSpot.destroy();
                emitError(errorListener, code.toString());
            }
        });
        // Nothing is emitted by loadAd directly; results reach the listeners only through the
        // request listener above.
        mSpot.requestAd(request);
    }

}
