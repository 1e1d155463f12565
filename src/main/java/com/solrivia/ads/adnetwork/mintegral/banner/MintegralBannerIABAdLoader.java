/*
 * Bid-token variant of the banner loader. It reuses every setup step and listener of
 * MintegralBannerAdLoader and changes only how the load starts. MintegralBannerPriceLoader creates
 * it with the token from a successful bid response.
 */
package com.solrivia.ads.adnetwork.mintegral.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.out.MBBannerView;

public class MintegralBannerIABAdLoader extends MintegralBannerAdLoader {
    /**
     * Token from the bid response. It is passed unchanged to loadFromBid.
     */
    private final String bidToken;

    public MintegralBannerIABAdLoader(AdNetworkInitialization adNetworkInitialization,
                                      Activity activity,
                                      LogService logger,
                                      String logSessionId,
                                      AdNetworkConfig adNetworkConfig,
                                      int adNetworkConfigIndex,
                                      AdInfo adInfo,
                                      @NonNull BannerSize bannerSize,
                                      String bidToken) {
        super(adNetworkInitialization, activity, logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo, bannerSize);
        this.bidToken = bidToken;
    }

    @Override
    protected void loadBanner(MBBannerView bannerView) {
        // Replaces the plain load() of the parent, which is the only difference from the direct
        // path. It runs after the parent has set up the size, credentials, refresh time and
        // listener.
        bannerView.loadFromBid(bidToken);
    }
}
