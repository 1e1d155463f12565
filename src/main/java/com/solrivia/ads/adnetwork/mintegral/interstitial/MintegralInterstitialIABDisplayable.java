/*
 * Shows a bid-loaded Mintegral interstitial and reports its readiness, using the bid-specific
 * handler methods. Lifecycle events come from MintegralInterstitialIABAdLoader's listener calling
 * into this object, not from show() itself.
 */
package com.solrivia.ads.adnetwork.mintegral.interstitial;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;

public class MintegralInterstitialIABDisplayable extends BaseAdNetworkDisplayable {
    private final MBBidNewInterstitialHandler interstitial;

    public MintegralInterstitialIABDisplayable(LogService logger, String logSessionId, AdNetworkConfig adNetworkConfig,
                                               int adNetworkConfigIndex, AdFormat adFormat, MBBidNewInterstitialHandler interstitial) {
        super(logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.interstitial = interstitial;
    }

    @Override
    public void show(@NonNull AdNetworkDisplayable.SuccessListener successListener, @NonNull AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        // showFromBid fits a handler that was loaded with loadFromBid. Success is sent right after
        // the request, with no view to place.
        interstitial.showFromBid();
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Uses the bid-ready check, which matches how this handler was loaded.
        return interstitial.isBidReady();
    }
}
