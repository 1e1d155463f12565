/*
 * Requests one Fyber banner. loadAd creates an ad spot with a view unit controller, sends a
 * request for the placement id taken from the config, and on success wraps the spot in a
 * FyberBannerDisplayable bound to the activity. The listener holds the activity only through a
 * weak reference, so a pending request does not keep it reachable. If the activity is gone when
 * the ad arrives, or if the request fails, the spot is destroyed and an error is emitted.
 */
package com.solrivia.ads.adnetwork.fyber.banner;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.adnetwork.fyber.FyberFactory;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import java.lang.ref.WeakReference;

public class FyberBannerAdLoader extends BaseBannerAdLoader {

    public FyberBannerAdLoader(AdNetworkInitialization initialization, Activity activity, LogService logService, String logSessionId,
                               AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, BannerSize bannerSize) {
        super(initialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo, bannerSize);
    }

    @Override
    protected void loadAd(Activity activity, String adUnitId, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final InneractiveAdSpot mSpot = InneractiveAdSpotManager.get().createSpot();
        // FyberBannerDisplayable casts the selected unit controller to
        // InneractiveAdViewUnitController, so this is the controller it relies on.
        mSpot.addUnitController(new InneractiveAdViewUnitController());

        // The placement comes from the credentials, not from the adUnitId argument.
        InneractiveAdRequest request = new InneractiveAdRequest(getAdNetworkConfig().getCredentials().get(FyberFactory.PLACEMENT_ID));

        mSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                Activity currentActivity = activityRef.get();
                if (currentActivity == null) {
                    mSpot.destroy();
                    emitError(errorListener, "activity is null");
                    return;
                }
                emitSuccess(successListener, new FyberBannerDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(),
                        getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), currentActivity, mSpot), getAdInfo());
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                mSpot.destroy();
                emitError(errorListener, inneractiveErrorCode.toString());
            }
        });

        mSpot.requestAd(request);
    }
}
