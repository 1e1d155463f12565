/*
 * Runs the bid request for a banner and reports the winning price along with a loader holding the
 * loaded view. A live Activity is required both before the request and again when the ad loads.
 * The setup matches the own-request path of SolriviaBannerAdLoader: SDK account and host, config
 * id, placement tag id, a floor from the placement or the config, and country and IP. On load, the
 * winning bid price becomes the AdInfo, and the view is handed to a new SolriviaBannerAdLoader
 * that returns it without requesting again.
 */
package com.solrivia.ads.adnetwork.solrivia.banner;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerPriceLoader;
import com.solrivia.ads.adnetwork.solrivia.SolriviaInitialization;
import com.solrivia.ads.adnetwork.solrivia.PlacementEcpmExtractor;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.org.prebid.mobile.AdSize;
import com.solrivia.org.prebid.mobile.Host;
import com.solrivia.org.prebid.mobile.PrebidMobile;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.api.rendering.BannerView;
import com.solrivia.org.prebid.mobile.api.rendering.listeners.BannerViewListener;

/**
 * Price stage: loads a banner to learn the winning bid price, then hands the loaded view to a
 * SolriviaBannerAdLoader.
 */
public class SolriviaBannerPriceLoader extends BaseBannerPriceLoader {

    public static final String CONFIG_ID = "prebid-ita-banner-320-50";

    public SolriviaBannerPriceLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat, bannerSize);
    }

    @Override
    protected void loadPrice(String placement, AdNetworkPriceLoader.SuccessListener successListener, AdNetworkPriceLoader.ErrorListener errorListener) {
        Activity activity = getActivity();
        if (activity == null) {
            // Without an Activity no view can be built, so the request fails before any SDK
            // setting is changed.
            emitError(errorListener, "Activity is null");
            return;
        }
        if (getAdsContext() != null) {
            // The account id is the text before the first colon of the SDK key; a key of only
            // colons leaves it unset.
            String[] sdkKeyParts = getAdsContext().getSdkKey().split(":");
            if(sdkKeyParts.length>0)
            PrebidMobile.setPrebidServerAccountId(sdkKeyParts[0]);
        }

        PrebidMobile.setPrebidServerHost(Host.createCustomHost(SolriviaInitialization.RTB_ENDPOINT));
        BannerSize bannerSize = getBannerSize();
        // The ad size comes from the factory's banner size; a width of 320 and a height of 50 give
        // AdSize(320, 50).
        BannerView bannerView = new BannerView(activity, CONFIG_ID, new AdSize(bannerSize.width, bannerSize.height));
        bannerView.setImpTagId(placement);
        final Double ecpmFromPlacement = PlacementEcpmExtractor.getEcpmFromPlacement(placement);
        // For "top_ecpm_1.2" the floor is 1.2; with no eCPM part, or a part that is not a number,
        // the config floor is used.
        bannerView.setBidFloor(ecpmFromPlacement == null ? AdNetworkConfigExt.getBidFloor(getAdNetworkConfig()):ecpmFromPlacement);
        AdsContext adsContext = getAdsContext();
        if(adsContext != null) {
            bannerView.setCountryAlpha3(adsContext.getCountryAlpha3());
            bannerView.setIp(adsContext.getIp());
        }
        bannerView.setAutoRefreshDelay(0);
        bannerView.setBannerListener(new BannerViewListener() {
            @Override
            public void onAdLoaded(BannerView banner) {
                // Checked again because the Activity may be gone by load time. The loaded ad is
                // then destroyed and reported as an error.
                Activity activity = getActivity();
                if (activity == null) {
                    banner.destroy();
                    emitError(errorListener, "Activity is null");
                    return;
                }
                // The price falls back to 0 when the response or its winning bid is missing, so
                // such an ad still succeeds with a price of 0.
                final double price = banner.getBidResponse() != null && banner.getBidResponse().getWinningBid() != null ? banner.getBidResponse().getWinningBid().getPrice() : 0d;
                final AdInfo adInfo = new AdInfo(getAdFormat(), price);
                // The loaded banner's listener is later replaced by the displayable that the ad
                // loader builds from it.
                emitSuccess(successListener, new SolriviaBannerAdLoader(getAdNetworkInitialization(), activity, getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), adInfo, bannerSize, banner), adInfo);
            }

            @Override
            public void onAdDisplayed(BannerView banner) {
                //ignore
            }

            @Override
            public void onAdFailed(BannerView banner, AdException adException) {
                // A failed view is destroyed before the SDK message is reported, so no view is
                // kept after an error.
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
        // Results arrive only through the listener callbacks above, not from this call.
        bannerView.loadAd();
    }
}
