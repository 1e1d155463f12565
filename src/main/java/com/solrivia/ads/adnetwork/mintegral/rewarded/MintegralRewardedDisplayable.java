/*
 * Wraps a loaded MBRewardVideoHandler so the mediation layer can check readiness and trigger
 * display. show first runs the base class's show with the three listeners, then asks the handler
 * to play and reports success at once. Displayed, closed, click and reward events are emitted on
 * this object later by the loader's listener.
 */
package com.solrivia.ads.adnetwork.mintegral.rewarded;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.out.MBRewardVideoHandler;

public class MintegralRewardedDisplayable extends BaseAdNetworkDisplayable {
    private final MBRewardVideoHandler rewarded;

    public MintegralRewardedDisplayable(
        @NonNull LogService logService,
        @NonNull String logSessionId,
        @NonNull AdNetworkConfig adNetworkConfig,
        int adNetworkConfigIndex,
        @NonNull AdFormat adFormat,
        @NonNull MBRewardVideoHandler rewarded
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
        super.show(successListener, errorListener, displayListener);
        rewarded.show();
        // Success here only means playback was requested; a failure to display arrives afterwards
        // through onShowFail in the loader.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        return rewarded.isReady();
    }
}
