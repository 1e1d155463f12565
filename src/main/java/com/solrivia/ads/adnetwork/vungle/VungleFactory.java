/*
 * Entry point of the Vungle adapter. Its factory methods build the initializer and one format
 * factory per call for each of banner, interstitial and rewarded. Every network id maps to the
 * REGULAR type. The banner factory builds inline loaders that fail at once with the same message.
 */
package com.solrivia.ads.adnetwork.vungle;

import android.app.Activity;

import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.AdNetworkType;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseAdNetworkFactory;
import com.solrivia.ads.adnetwork.vungle.interstitial.VungleInterstitialFactory;
import com.solrivia.ads.adnetwork.vungle.rewarded.VungleRewardedFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

/**
 * Vungle adapter. The interstitial and rewarded factories share getInitialization(); there is no
 * Vungle banner, so the banner factory's loaders only report an error.
 */
public class VungleFactory extends BaseAdNetworkFactory {
    /**
     * Numeric id of this adapter, which the resolver is asked for when picking a network factory.
     */
    public static final int ID = 17;
    public static final String KEY = "Vungle";
    /**
     * The display name is the same string as the key.
     */
    public static final String NAME = KEY;

    /**
     * Credential key read by the initialization. The format loaders read "placementId".
     */
    public static final String APP_ID = "appId";

    public VungleFactory(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    public AdNetworkType getAdNetworkTypeById(int adNetworkId) {
        // Ignores the id: this adapter reports REGULAR for any network id.
        return AdNetworkType.REGULAR;
    }

    @Override
    protected AdNetworkInitialization createAdNetworkInitialization() {
        // Builds the initializer, which starts the Vungle SDK with the appId credential.
        return new VungleInitialization(getAdsContext());
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkBannerFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat, BannerSize bannerSize) {
        // Built once per call. For example, a config named "Vungle" gives "Vungle: banner is not
        // supported".
        String message = adNetworkConfig.getName() + ": banner is not supported";
        return new AdNetworkFormatFactory() {
            @Override
            public AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity) {
                // The zone is ignored, and the success listener is never called. A null error
                // listener makes the load a silent no-op.
                return (zone, successListener, errorListener) -> {
                    if (errorListener != null)
                        errorListener.onError(message);
                };
            }

            @Override
            public AdNetworkAdLoader getAdNetworkAdLoader(Activity activity) {
                return new AdNetworkAdLoader() {
                    @Override
                    public void load(String zone, SuccessListener successListener, ErrorListener errorListener) {
                        // Same behaviour as the price loader: always an error, never a
                        // displayable.
                        if (errorListener != null)
                            errorListener.onError(message);
                    }

                    // Nothing was loaded, so there is nothing to release on a lost auction.
                    @Override
                    public void notifyLose() {
                    }
                };
            }
        };
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkInterstitialFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        // Each call creates a new factory over the base's initialization and the given config and
        // index.
        return new VungleInterstitialFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    public AdNetworkFormatFactory getAdNetworkRewardedFactory(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        // Same inputs as the interstitial factory, but it builds the rewarded format.
        return new VungleRewardedFactory(getInitialization(), logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }
}
