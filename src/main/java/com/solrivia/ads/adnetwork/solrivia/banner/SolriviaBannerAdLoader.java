/*
 * Produces a displayable banner, either from a view that the price stage already loaded or by
 * loading a new one. With a non-null BannerView, which comes from SolriviaBannerPriceLoader,
 * loadAd wraps that view at once. With null, which comes from SolriviaBannerFactory, it sets the
 * SDK account and host, builds a view with the placement as tag id and a bid floor, and reports
 * the outcome from the view's listener. notifyLose forwards the stored view's bid response to the
 * lose notifier.
 */
package com.solrivia.ads.adnetwork.solrivia.banner;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.adnetwork.solrivia.SolriviaInitialization;
import com.solrivia.ads.adnetwork.solrivia.SolriviaLoseNotifier;
import com.solrivia.ads.adnetwork.solrivia.PlacementEcpmExtractor;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.AdSize;
import com.solrivia.org.prebid.mobile.Host;
import com.solrivia.org.prebid.mobile.PrebidMobile;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.BannerView;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.BannerViewListener;

public class SolriviaBannerAdLoader extends BaseBannerAdLoader {

    /**
     * Holds the view loaded during the price stage, or null when this loader has to request its
     * own ad.
     */
    private final BannerView bannerView;

    public SolriviaBannerAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, BannerSize bannerSize, BannerView bannerView) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo, bannerSize);
        this.bannerView = bannerView;
    }

    @Override
    protected void loadAd(Activity activity, String placement, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        if (bannerView != null) {
            // No request is made here; the view and the price already in getAdInfo are reused.
            emitSuccess(successListener, new SolriviaBannerDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), bannerView), getAdInfo());
        } else {

            if (getAdsContext() != null) {
                // The account id is the SDK key text before the first colon, as in initialization.
                String[] sdkKeyParts = getAdsContext().getSdkKey().split(":");
                if(sdkKeyParts.length>0)
                PrebidMobile.setPrebidServerAccountId(sdkKeyParts[0]);
            }

            // The host and account are global SDK settings, so they are set before each request to
            // aim it at the network's endpoint whatever was configured last.
            PrebidMobile.setPrebidServerHost(Host.createCustomHost(SolriviaInitialization.RTB_ENDPOINT));
            BannerSize bannerSize = getBannerSize();
            // This config id matches SolriviaBannerPriceLoader.CONFIG_ID.
            BannerView bannerView = new BannerView(activity, "prebid-ita-banner-320-50", new AdSize(bannerSize.width, bannerSize.height));
            // The placement is sent as the impression tag id and is also scanned for a floor.
            bannerView.setImpTagId(placement);
            final Double ecpmFromPlacement = PlacementEcpmExtractor.getEcpmFromPlacement(placement);
            // A floor written in the placement takes precedence: "top_ecpm_0.8" gives 0.8, and
            // without one the floor from AdNetworkConfigExt.getBidFloor applies.
            bannerView.setBidFloor(ecpmFromPlacement == null ? AdNetworkConfigExt.getBidFloor(getAdNetworkConfig()) : ecpmFromPlacement);
            AdsContext adsContext = getAdsContext();
            if(adsContext != null) {
                bannerView.setCountryAlpha3(adsContext.getCountryAlpha3());
                bannerView.setIp(adsContext.getIp());
            }
            bannerView.setAutoRefreshDelay(0);
            bannerView.setBannerListener(new BannerViewListener() {
                @Override
                public void onAdLoaded(BannerView banner) {
                    // The displayable built here replaces this listener with itself, so later
                    // callbacks for the banner go to the displayable.
                    emitSuccess(successListener, new SolriviaBannerDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), banner), getAdInfo());
                }

                @Override
                public void onAdDisplayed(BannerView banner) {
                    //ignore
                }

                @Override
                public void onAdFailed(BannerView banner, AdException adException) {
                    // The failed view is destroyed before the SDK message is passed to the error
                    // listener.
                    banner.destroy();
                    emitError(errorListener, adException.getMessage());
                }

                @Override
                public void onAdClicked(BannerView banner) {
                    //ignore
                }

                @Override
                public void onAdClosed(BannerView banner) {
                    //ignore
                }
            });
            bannerView.loadAd();
        }
    }

    @Override
    public void notifyLose() {
        // A loader that fetched its own ad keeps this field null, because the view created in
        // loadAd is a local that shadows the field. In that case no loss can be reported.
        if(bannerView == null) return;
        SolriviaLoseNotifier.notifyLose(bannerView.getBidResponse());
    }
}
