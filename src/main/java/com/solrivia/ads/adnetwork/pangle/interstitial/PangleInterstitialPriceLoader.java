/*
 * Requests a Pangle interstitial to learn its bid price, then passes the already-loaded ad onward
 * so it is not fetched a second time. On load, the price is read from the ad's media extra info,
 * with a fallback to a default derived from the config's eCPM. That price goes into an AdInfo,
 * which is emitted together with a PangleInterstitialAdLoader holding the ad. That loader's loadAd
 * then wraps the same ad in a displayable without another network request.
 */
package com.solrivia.ads.adnetwork.pangle.interstitial;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkFormatFactory;
import com.solrivia.ads.BaseAdNetworkPriceLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

public class PangleInterstitialPriceLoader extends BaseAdNetworkPriceLoader {

    public PangleInterstitialPriceLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    protected void loadPrice(String zone, AdNetworkPriceLoader.SuccessListener successListener, AdNetworkPriceLoader.ErrorListener errorListener) {
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        // A missing Slot ID credential is turned into an empty string, so loadAd is never passed
        // null.
        String slotId = getAdNetworkConfig().getCredentials().get("Slot ID");
        PAGInterstitialAd.loadAd(slotId == null ? "" : slotId, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                // The activity is checked after the asynchronous load. When it is null, the
                // fetched ad is dropped and an error is emitted instead of a price.
                Activity currentActivity = getActivity();
                if (currentActivity == null) {
                    emitError(errorListener, "activity is null");
                    return;
                }
                String priceStr = (String) ad.getMediaExtraInfo().get("price");
                // A missing price becomes an empty string, which parseDouble rejects, so the
                // default set below is kept.
                if (priceStr == null) {
                    priceStr = "";
                }
                // The default is set first and is replaced only if parsing succeeds. For example,
                // "1.25" yields 1.25, while a missing or non-numeric value keeps the eCPM-based
                // default.
                double price = BaseAdNetworkFormatFactory.getDefaultPrice(getAdNetworkConfig().getEcpm());
                try {
                    price = Double.parseDouble(priceStr);
                } catch (Throwable ignored) {
                }
                AdInfo adInfo = new AdInfo(getAdFormat(), price);
                // The emitted ad loader holds both the loaded ad and this AdInfo, so its later
                // success reports the same parsed price.
                emitSuccess(successListener, new PangleInterstitialAdLoader(getAdNetworkInitialization(), currentActivity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), adInfo, ad), adInfo);
            }
        });
    }
}
