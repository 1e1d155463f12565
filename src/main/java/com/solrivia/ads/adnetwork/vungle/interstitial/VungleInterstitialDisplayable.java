/*
 * Shows an already loaded Vungle interstitial and reports its lifecycle to the mediation layer.
 * show first hands the listeners to the base class, then checks canPlayAd. When the ad can play,
 * it swaps in a listener that maps impression, end, click and play failure to the displayed,
 * closed, clicked and display-failed events, starts playback and reports success at once.
 * Otherwise it reports "ad not ready" and never starts playback.
 */
package com.solrivia.ads.adnetwork.vungle.interstitial;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

public class VungleInterstitialDisplayable extends BaseAdNetworkDisplayable {

    private final InterstitialAd interstitialAd;

    public VungleInterstitialDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, InterstitialAd interstitialAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        // This runs before the readiness check, so the base class sees these listeners whether or
        // not the ad can play.
        super.show(successListener, errorListener, displayListener);
        if (isReady()) {
            // Replacing the loader's listener means load callbacks no longer reach the loader;
            // from here on only playback events are mapped.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(BaseAd ad) {
                }

                @Override
                public void onAdStart(BaseAd ad) {
                }

                @Override
                public void onAdImpression(BaseAd ad) {
                    emitDisplayed();
                }

                @Override
                public void onAdEnd(BaseAd ad) {
                    emitClosed();
                }

                @Override
                public void onAdClicked(BaseAd ad) {
                    emitClicked();
                }

                @Override
                public void onAdLeftApplication(BaseAd ad) {
                }

                @Override
                public void onAdFailedToLoad(BaseAd ad, VungleError e) {
                }

                @Override
                public void onAdFailedToPlay(BaseAd ad, VungleError e) {
                    // Falls back to a fixed text when the error has no message, so the
                    // display-failed event always carries a non-null string.
                    emitDisplayFailed(e.getMessage() != null ? e.getMessage() : "error on show");
                }
            });

            interstitialAd.play(null);
            // Success is reported right after play() is called, not on impression; a later play
            // failure arrives through emitDisplayFailed instead.
            emitSuccess(successListener, null);
        } else {
            emitError(errorListener, "ad not ready");
        }
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of the SDK on each call rather than cached here.
        return interstitialAd.canPlayAd();
    }
}
