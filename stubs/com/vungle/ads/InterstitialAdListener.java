// Stand-in for Vungle's InterstitialAdListener: an interstitial's events.
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
