/*
 * Registers video interstitial providers by handing the whole job to the base class. The override
 * adds nothing beyond what InterstitialAdProviderPopulateBase.populateClasses puts in the map.
 */
package com.solrivia.ads.mediation.interstitialads.video;

import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.interstitialads.InterstitialAdProviderPopulateBase;

import java.util.Map;

public class VideoAdProviderPopulate extends InterstitialAdProviderPopulateBase {

    public VideoAdProviderPopulate(MediationContext mediationContext, String adType) {
        super(mediationContext, adType);
    }

    @Override
    protected void populateClasses(Map<String, String> providerMap) {
        super.populateClasses(providerMap);
    }
}
