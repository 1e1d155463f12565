/*
 * Wraps a StartApp banner that has already loaded so the mediation layer can show it. show()
 * attaches a listener that turns SDK impressions and clicks into displayed and clicked events. It
 * then hands the banner view back through the success listener for the caller to place. Readiness
 * is fixed at true, since the loader builds this object only inside its onReceiveAd callback.
 */
package com.solrivia.ads.adnetwork.startapp.banner;

import android.view.View;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;

public class StartAppBannerDisplayable extends BaseAdNetworkDisplayable {
    private final BannerStandard banner;

    public StartAppBannerDisplayable(
            LogService logService,
            String logSessionId,
            AdNetworkConfig config,
            int configIndex,
            AdFormat adFormat,
            BannerStandard banner
    ) {
        super(logService, logSessionId, config, configIndex, adFormat);
        this.banner = banner;
    }

    @Override
    public void show(
            AdNetworkDisplayable.SuccessListener successListener,
            AdNetworkDisplayable.ErrorListener errorListener,
            DisplayListener displayListener
    ) {
        super.show(successListener, errorListener, displayListener);
        // The listener is attached before emitSuccess hands the banner out, so impressions and
        // clicks on the placed view are reported from the start.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
            }

            @Override
            public void onFailedToReceiveAd(View view) {

            }

            @Override
            public void onImpression(View view) {
                emitDisplayed();
            }

            @Override
            public void onClick(View view) {
                emitClicked();
            }

        });
        // The banner view itself is the success payload; this class does not add it to any layout.
        emitSuccess(successListener, banner);
    }

    @Override
    public boolean isReady() {
        return true;
    }

}
