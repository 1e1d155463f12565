/*
 * Banner variant of the ad loader that carries a BannerSize for subclasses and logs every banner
 * load error before reporting it.
 */
package com.solrivia.ads;

import android.app.Activity;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.SdkLog;

public abstract class BaseBannerAdLoader extends BaseAdNetworkAdLoader {

    private final BannerSize bannerSize;

    public BaseBannerAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, BannerSize bannerSize) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
        this.bannerSize = bannerSize;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    @Override
    protected void emitError(ErrorListener listener, String errorMessage) {
        // The log entry is marked OK but carries a pseudo-error code, and its session id is this
        // loader's session id with "_X" appended.
        getLogService().send(new SdkLog.Builder().isOK(true).waterfallIndex(getAdNetworkConfigIndex()).providerId(getAdNetworkConfig().getId()).errorCode(LogService.PSEUDOERROR_BANNER_FAILED_TO_LOAD).sessionId(getLogSessionId() + "_X").format(AdFormat.BANNER.getName()).build());
        super.emitError(listener, errorMessage);
    }

}
