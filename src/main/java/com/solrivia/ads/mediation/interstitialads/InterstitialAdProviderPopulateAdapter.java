/*
 * Builds the interstitial providers whose events go to the given manager.
 */
package com.solrivia.ads.mediation.interstitialads;

import java.util.List;

public interface InterstitialAdProviderPopulateAdapter {

    List<InterstitialProvider> populate(InterstitialAdsManager manager);
}
