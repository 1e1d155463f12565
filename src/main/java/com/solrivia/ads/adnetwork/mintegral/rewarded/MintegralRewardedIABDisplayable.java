/*
 * Wraps a bid-loaded MBBidRewardVideoHandler for display, matching MintegralRewardedDisplayable
 * but using the bid variants: readiness comes from isBidReady and playback from showFromBid.
 * Events after display are emitted on this object by the listener in MintegralRewardedIABAdLoader.
 */
package com.solrivia.ads.adnetwork.mintegral.rewarded;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;

public class MintegralRewardedIABDisplayable extends BaseAdNetworkDisplayable {
    private final MBBidRewardVideoHandler rewarded;

    public MintegralRewardedIABDisplayable(
        @NonNull LogService logService,
        @NonNull String logSessionId,
        @NonNull AdNetworkConfig adNetworkConfig,
        int adNetworkConfigIndex,
        @NonNull AdFormat adFormat,
        @NonNull MBBidRewardVideoHandler rewarded
    ) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.rewarded = rewarded;
    }

    @Override
    public void show(
        @NonNull AdNetworkDisplayable.SuccessListener successListener,
        @NonNull AdNetworkDisplayable.ErrorListener errorListener,
        @NonNull DisplayListener displayListener
    ) {
        // The base show runs before playback is requested; success is then reported without
        // waiting for the ad to appear, and display failures arrive later via onShowFail.
        super.show(successListener, errorListener, displayListener);
        rewarded.showFromBid();
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        return rewarded.isBidReady();
    }
}
