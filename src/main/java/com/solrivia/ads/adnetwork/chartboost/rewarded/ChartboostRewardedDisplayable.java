/*
 * Wraps an already cached Chartboost Rewarded object so the mediation layer can check whether it
 * is ready and show it. Reward, display, click and close events are emitted on this object by the
 * loader's callback, not by this class.
 */
package com.solrivia.ads.adnetwork.chartboost.rewarded;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.chartboost.sdk.ads.Rewarded;

public class ChartboostRewardedDisplayable extends BaseAdNetworkDisplayable {
    private final Rewarded rewarded;

    public ChartboostRewardedDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig,
                                         int adNetworkConfigIndex, AdFormat adFormat, Rewarded rewarded) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        this.rewarded = rewarded;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        // Success is reported right after the SDK is asked to show, without waiting for the shown
        // callback. The actual display result arrives later through emitDisplayed or
        // emitDisplayFailed.
        rewarded.show();
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        return rewarded.isCached();
    }
}
