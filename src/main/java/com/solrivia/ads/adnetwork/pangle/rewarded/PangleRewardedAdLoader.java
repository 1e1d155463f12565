/*
 * Produces a ready-to-show Pangle rewarded ad for the mediation layer. It either wraps an ad
 * already fetched by the price loader or requests a new one from the SDK. With a held ad, success
 * is emitted at once; otherwise the SDK load callback emits success or error. Every success wraps
 * the ad in a PangleRewardedDisplayable that carries this loader's logging context, config, config
 * index and AdInfo ad format.
 */
package com.solrivia.ads.adnetwork.pangle.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

public class PangleRewardedAdLoader extends BaseAdNetworkAdLoader {

    /**
     * Ad handed over by PangleRewardedPriceLoader. It is null for loaders the factory creates,
     * which fetch their own ad.
     */
    private final PAGRewardedAd rewardedAd;

    public PangleRewardedAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, PAGRewardedAd rewardedAd) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
        this.rewardedAd = rewardedAd;
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        // A held ad skips the network request, and it is bound to the activity passed into this
        // call.
        if (rewardedAd != null) {
            emitSuccess(successListener, new PangleRewardedDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), activity, rewardedAd), getAdInfo());
            return;
        }
        PAGRewardedRequest request = new PAGRewardedRequest();
        // A null Slot ID credential is replaced with an empty string before it is passed to the
        // SDK.
        String slotId = getAdNetworkConfig().getCredentials().get("Slot ID");
        PAGRewardedAd.loadAd(slotId == null ? "" : slotId, request, new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                // The stored activity may be gone by the time the asynchronous load finishes. In
                // that case, an error is emitted and the fetched ad is discarded.
                Activity currentActivity = getActivity();
                if (currentActivity == null) {
                    emitError(errorListener, "activity is null");
                    return;
                }
                // The constructor's AdInfo is reported, so a loader from the factory reports the
                // default price.
                emitSuccess(successListener, new PangleRewardedDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), currentActivity, ad), getAdInfo());
            }
        });
    }
}
