/*
 * Loads one StartApp banner and reports it through the base loader's listeners. loadAd builds a
 * listener and creates an Mrec for the 300x250 size or a standard Banner for any other size. It
 * stores the banner in a field and requests an ad at the configured width and height. When the SDK
 * reports a received ad, the stored banner is wrapped in a StartAppBannerDisplayable with this
 * loader's log, config and format data. A failure becomes an error with a fixed message.
 */
package com.solrivia.ads.adnetwork.startapp.banner;

import android.app.Activity;
import android.view.View;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;

public class StartAppBannerLoader extends BaseBannerAdLoader {

    /**
     * Set by loadAd before the request starts and read by the receive callback; each loadAd call
     * replaces it.
     */
    private BannerStandard banner = null;

    public StartAppBannerLoader(
            AdNetworkInitialization adNetworkInitialization,
            Activity activity,
            LogService logService,
            String logSessionId,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex,
            AdInfo adInfo,
            BannerSize bannerSize
    ) {
        super(
                adNetworkInitialization,
                activity,
                logService,
                logSessionId,
                adNetworkConfig,
                adNetworkConfigIndex,
                adInfo,
                bannerSize
        );
    }

    @Override
    protected void loadAd(
            Activity activity,
            String zone,
            AdNetworkAdLoader.SuccessListener successListener,
            AdNetworkAdLoader.ErrorListener errorListener
    ) {
        // Impression and click callbacks are left empty here; the displayable sets its own
        // listener for those after show().
        BannerListener bannerListener = new BannerListener() {
            @Override
            public void onReceiveAd(View v) {
                // The callback reads the field when it runs, not when the listener was built; a
                // null field turns the receipt into the same error as a failed load.
                if(banner == null) {
                    emitError(errorListener, "error on load banner");
                    return;
                }
                emitSuccess(
                        successListener,
                        new StartAppBannerDisplayable(
                                getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                getAdInfo().getAdFormat(),
                                banner
                        ),
                        getAdInfo()
                );
            }

            @Override
            public void onFailedToReceiveAd(View v) {
                emitError(errorListener, "error on load banner");
            }

            @Override
            public void onImpression(View view) {}

            @Override
            public void onClick(View view) {}
        };
        BannerSize bannerSize = getBannerSize();
        // 300x250 is served as an MREC, everything else as a standard banner
        if (bannerSize == BannerSize.BANNER_300x250) {
            banner = new Mrec(activity, bannerListener);
        } else {
            banner = new Banner(activity, bannerListener);
        }
        // The requested dimensions come from the same BannerSize that picked the view type, so the
        // request matches the chosen view.
        banner.loadAd(bannerSize.width, bannerSize.height);
    }
}
