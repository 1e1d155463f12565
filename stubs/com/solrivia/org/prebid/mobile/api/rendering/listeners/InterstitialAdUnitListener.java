// Stand-in for the (shaded) Prebid Mobile SDK's InterstitialAdUnitListener: an interstitial's load answer and events (see AdUnitListener).
package com.solrivia.org.prebid.mobile.api.rendering.listeners;

import com.solrivia.org.prebid.mobile.api.rendering.InterstitialAdUnit;

public interface InterstitialAdUnitListener extends AdUnitListener<InterstitialAdUnit> {
}
