/*
 * Loads a Google rewarded ad for one mediation entry and hands it back wrapped for display. loadAd
 * reads the ad unit id from the config credentials and asks RewardedAd.load for an ad with a
 * default request. It then turns the SDK callback into an emitError or emitSuccess call on the
 * listeners it was given. On success, the loaded ad, the activity from getActivity() and this
 * loader's AdInfo go into a GoogleRewardedDisplayable, which takes over showing the ad.
 */
package com.solrivia.ads.adnetwork.google.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GoogleRewardedAdLoader extends BaseAdNetworkAdLoader {

    public GoogleRewardedAdLoader(@NonNull AdNetworkInitialization adNetworkInitialization, @NonNull Activity activity, @Nullable LogService logService, @Nullable String logSessionId, @NonNull AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, @NonNull AdInfo adInfo) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(@NonNull Activity activity, @Nullable String zone, @Nullable AdNetworkAdLoader.SuccessListener successListener, @Nullable AdNetworkAdLoader.ErrorListener errorListener) {
        // The credential key "placementId" holds the Google ad unit id; zone is not used by this
        // loader.
        String adUnitId = getAdNetworkConfig().getCredentials().get("placementId");
        // Without an ad unit id no request is made and the error listener gets a fixed message.
        if (adUnitId == null) {
            emitError(errorListener, "AdUnitId is null");
            return;
        }

        RewardedAd.load(
                activity,
                adUnitId,
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The whole LoadAdError string, not just its message, is passed on as the
                        // error text.
                        emitError(errorListener, loadAdError.toString());
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        // The activity is read again through getActivity() at callback time, not
                        // taken from the loadAd parameter that this local shadows; if it is null
                        // by then, the loaded ad is dropped and an error is emitted instead.
                        Activity activity = getActivity();
                        if (activity == null) {
                            emitError(errorListener, "activity is null");
                            return;
                        }

                        emitSuccess(
                                successListener,
                                new GoogleRewardedDisplayable(
                                        getLogService(),
                                        getLogSessionId(),
                                        getAdNetworkConfig(),
                                        getAdNetworkConfigIndex(),
                                        getAdInfo().getAdFormat(),
                                        activity,
                                        ad
                                ),
                                getAdInfo()
                        );
                    }
                }
        );
    }
}
