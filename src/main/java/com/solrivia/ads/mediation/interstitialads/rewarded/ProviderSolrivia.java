/*
 * Plugs the Solrivia network into the rewarded waterfall by reusing the interstitial provider from
 * the parent package and replacing only its format factory, so loading and display follow the
 * parent's flow while the ads come from the rewarded factory.
 */
package com.solrivia.ads.mediation.interstitialads.rewarded;

import com.solrivia.ads.AdNetworkFactory;
import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.MediationContext;

import java.util.Map;

/**
 * The Solrivia network for the reward waterfall: the interstitial provider with the adapter's
 * rewarded ads, whose reward is reported through rewardComplete.
 */
public class ProviderSolrivia extends com.solrivia.ads.mediation.interstitialads.ProviderSolrivia {

    /**
     * Answers exactly as the interstitial provider does; the rewarded variant adds no install
     * check of its own.
     */
    public static boolean isProviderInstalled() {
        return com.solrivia.ads.mediation.interstitialads.ProviderSolrivia.isProviderInstalled();
    }

    public ProviderSolrivia(String adType, Map<String, AdNetworkConfig> adNetworkConfigMap, MediationContext mediationContext, Listener l) {
        super(adType, adNetworkConfigMap, mediationContext, l);
    }

    @Override
    protected AdNetworkFormatFactory getFormatFactory(AdNetworkFactory factory, LogService logService, String sessionId, int index) {
        // Requests the rewarded factory with AdFormat.REWARDED and the parent's network config
        // instead of the interstitial factory.
        return factory.getAdNetworkRewardedFactory(logService, sessionId, getAdNetworkConfig(), index, AdFormat.REWARDED);
    }
}
