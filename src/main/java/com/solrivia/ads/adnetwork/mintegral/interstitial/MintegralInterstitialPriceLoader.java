/*
 * Interstitial price loader that relies on MintegralPriceLoader for bidding and supplies only the
 * ad-loader construction step. The override turns a bid's AdInfo and token into a
 * MintegralInterstitialIABAdLoader, which later loads and shows the ad from that token.
 */
package com.solrivia.ads.adnetwork.mintegral.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.adnetwork.mintegral.MintegralPriceLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

public class MintegralInterstitialPriceLoader extends MintegralPriceLoader {
    public MintegralInterstitialPriceLoader(AdNetworkInitialization adNetworkInitialization,
                                            Activity activity,
                                            LogService logger,
                                            String logSessionId,
                                            AdNetworkConfig adNetworkConfig,
                                            int adNetworkConfigIndex,
                                            @NonNull AdFormat adFormat) {
        super(adNetworkInitialization, activity, logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }


    @Override
    protected AdNetworkAdLoader createAdNetworkAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, AdNetworkConfig adNetworkConfig, AdInfo adInfo, String bidToken) {
        return new MintegralInterstitialIABAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), adNetworkConfig,
                getAdNetworkConfigIndex(), adInfo, bidToken);
    }
}
