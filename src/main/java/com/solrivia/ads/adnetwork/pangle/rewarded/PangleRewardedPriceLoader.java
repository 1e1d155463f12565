/*
 * Fetches a Pangle rewarded ad to find its bid price and passes the loaded ad on, so it is not
 * requested twice. When the SDK reports the ad loaded, the price is taken from the ad's media
 * extra info, or from a default derived from the config's eCPM if it cannot be parsed. That price
 * goes into an AdInfo, which is emitted with a PangleRewardedAdLoader wrapping the ad. That loader
 * later turns the same ad into a displayable without a new request.
 */
package com.solrivia.ads.adnetwork.pangle.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.BaseAdNetworkPriceLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

public class PangleRewardedPriceLoader extends BaseAdNetworkPriceLoader {

    public PangleRewardedPriceLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    protected void loadPrice(String zone, AdNetworkPriceLoader.SuccessListener successListener, AdNetworkPriceLoader.ErrorListener errorListener) {
        PAGRewardedRequest request = new PAGRewardedRequest();
        // A null Slot ID credential is replaced with an empty string, so the SDK call never
        // receives null.
        String slotId = getAdNetworkConfig().getCredentials().get("Slot ID");
        PAGRewardedAd.loadAd(slotId == null ? "" : slotId, request, new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                // The activity is checked only once the asynchronous load has finished. When it is
                // null, an error is emitted and the loaded ad is not passed on.
                Activity currentActivity = getActivity();
                if (currentActivity == null) {
                    emitError(errorListener, "activity is null");
                    return;
                }
                String priceStr = (String) ad.getMediaExtraInfo().get("price");
                // An absent price turns into an empty string, which fails to parse and leaves the
                // default in place.
                if (priceStr == null) {
                    priceStr = "";
                }
                // The eCPM-based default is replaced only by a successful parse. For example,
                // "0.8" gives 0.8, while a missing or malformed value keeps the default.
                double price = BaseAdNetworkFormatFactory.getDefaultPrice(getAdNetworkConfig().getEcpm());
                try {
                    price = Double.parseDouble(priceStr);
                } catch (Throwable ignored) {
                }
                AdInfo adInfo = new AdInfo(getAdFormat(), price);
                // The emitted ad loader shares this AdInfo, so showing through it reports the
                // price parsed here.
                emitSuccess(successListener, new PangleRewardedAdLoader(getAdNetworkInitialization(), currentActivity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), adInfo, ad), adInfo);
            }
        });
    }
}
