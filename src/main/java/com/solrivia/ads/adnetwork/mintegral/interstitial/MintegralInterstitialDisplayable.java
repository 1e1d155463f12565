/*
 * Shows a loaded Mintegral interstitial through its handler and reports readiness from it. The
 * displayed, closed, clicked and failure events are not raised here. The listener set up in
 * MintegralInterstitialAdLoader calls them on this object.
 */
package com.solrivia.ads.adnetwork.mintegral.interstitial;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

public class MintegralInterstitialDisplayable extends BaseAdNetworkDisplayable {
    private final MBNewInterstitialHandler interstitial;

    public MintegralInterstitialDisplayable(LogService logger, String logSessionId, AdNetworkConfig adNetworkConfig,
                                            int adNetworkConfigIndex, AdFormat adFormat, MBNewInterstitialHandler interstitial) {
        super(logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.interstitial = interstitial;
    }

    @Override
    public void show(@NonNull AdNetworkDisplayable.SuccessListener successListener, @NonNull AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        // show() runs before emitSuccess, so success means the show was requested, not that it
        // appeared. emitDisplayed comes later from onAdShow.
        interstitial.show();
        // The payload is null because a full-screen ad has no view for the caller to place.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Asks the handler each time, so the result can change after the ad is shown or expires.
        return interstitial.isReady();
    }
}
