/*
 * Loads a Yandex rewarded ad for the mediation layer. The ad unit ID comes from the network
 * config's BLOCK_ID credential, and a Yandex RewardedAdLoader is built on the given activity. Its
 * load callbacks become the base loader's success or error emissions. On success the ad is wrapped
 * in a YandexRewardedDisplayable, bound to the activity that the base loader holds at that moment.
 */
package com.solrivia.ads.adnetwork.yandex.rewarded;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

public class YandexRewardedAdLoader extends BaseAdNetworkAdLoader {

    public YandexRewardedAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(Activity activity, String placementId, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        String adUnitId = this.getAdNetworkConfig().getCredentials().get("BLOCK_ID");
        if (adUnitId == null) {
            this.emitError(errorListener, "adUnitId is null");
            return;
        }

        final RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(activity);
        rewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The load finishes asynchronously, so the activity is read again here. If
                // getActivity() has become null, the ad is reported as an error and is not
                // wrapped.
                Activity currentActivity = getActivity();

                if (currentActivity == null) {
                    emitError(errorListener, "activity is null");
                    return;
                }

                // The displayable takes its ad format from getAdInfo(), and that same AdInfo, with
                // its price, goes to the success listener.
                emitSuccess(successListener, new YandexRewardedDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), currentActivity, rewardedAd), getAdInfo());
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // The SDK's error description is used as the error message.
                emitError(errorListener, adRequestError.getDescription());
            }
        });
        // The request carries only the ad unit ID, with no other request settings.
        rewardedAdLoader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
    }
}
