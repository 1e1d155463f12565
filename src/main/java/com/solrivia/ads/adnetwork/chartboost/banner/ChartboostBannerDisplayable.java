/*
 * Wraps an already cached Chartboost Banner so the framework can show it, check readiness and
 * release it. The loader's callback reports display, display failure and clicks by calling the
 * emit methods this class inherits.
 */
package com.solrivia.ads.adnetwork.chartboost.banner;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.chartboost.sdk.ads.Banner;

public class ChartboostBannerDisplayable extends BaseAdNetworkDisplayable {

    private final Banner banner;

    public ChartboostBannerDisplayable(LogService logService,
                                       String logSessionId,
                                       AdNetworkConfig adNetworkConfig,
                                       int adNetworkConfigIndex,
                                       AdFormat adFormat,
                                       Banner banner) {
        super(
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adFormat
        );

        this.banner = banner;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener,
                     AdNetworkDisplayable.ErrorListener errorListener,
                     DisplayListener displayListener) {
        // The base class's show runs before the SDK is asked to show the banner.
        super.show(
                successListener,
                errorListener,
                displayListener
        );

        // Success is emitted right after show() is requested, with the Banner itself as the
        // result; whether it actually appeared arrives later through the loader's onAdShown as
        // displayed or display failed.
        banner.show();
        emitSuccess(successListener, banner);
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of the SDK on each call rather than remembered from the load.
        return banner.isCached();
    }

    @Override
    public void destroy() {
        // detach() is the only cleanup here; the banner field stays set.
        banner.detach();
    }
}
