// Stand-in for Vungle's InterstitialAd: see BaseAd.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    /**
     * The config is ignored here, unlike Vungle, which applies its options.
     */
    public InterstitialAd(Context context, String placementId, AdConfig config) {
        super(context, placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
