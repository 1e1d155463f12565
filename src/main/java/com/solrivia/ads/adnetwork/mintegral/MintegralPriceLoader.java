/*
 * Runs a Mintegral bid to price an ad slot and, once a bid arrives, returns an ad loader bound to
 * that bid. loadPrice builds a BidManager from the placement and ad unit credentials, attaches a
 * listener and starts the bid. A failure goes to emitError. A success becomes an AdInfo with the
 * parsed price plus a loader, carrying the bid token, that the format-specific subclass makes
 * through createAdNetworkAdLoader.
 */
package com.solrivia.ads.adnetwork.mintegral;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdNetworkPriceLoader;
import com.solrivia.ads.BaseAdNetworkPriceLoader;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;

public abstract class MintegralPriceLoader extends BaseAdNetworkPriceLoader {

    public MintegralPriceLoader(@NonNull AdNetworkInitialization adNetworkInitialization, @NonNull Activity activity, @Nullable LogService logService, @Nullable String logSessionId, @NonNull AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, @NonNull AdFormat adFormat) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
    }

    @Override
    protected void loadPrice(@Nullable String zone, @Nullable AdNetworkPriceLoader.SuccessListener successListener, @Nullable AdNetworkPriceLoader.ErrorListener errorListener) {
        AdNetworkConfig adNetworkConfig = getAdNetworkConfig();
        BidManager manager = new BidManager(
                adNetworkConfig.getCredentials().get(MintegralFactory.PLACEMENT_ID),
                adNetworkConfig.getCredentials().get(MintegralFactory.AD_UNIT_ID)
        );
        // The listener is attached before bid() so a response has somewhere to go.
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String errorStatus) {
                emitError(errorListener, errorStatus);
            }

            @Override
            public void onSuccessed(BidResponsed responsed) {
                Activity activity = getActivity();
                // Without an activity no loader can be built, so the bid is reported as an error
                // even though it succeeded.
                if (activity == null) {
                    emitError(errorListener, "Activity is null");
                    return;
                }
                // Falls back to a zero price when the bid price can't be parsed
                double price = 0;
                // Example: a price of "1.25" yields 1.25, while a null or non-numeric string
                // throws, is caught, and leaves the price at 0 in the AdInfo.
                try {
                    price = Double.parseDouble(responsed.getPrice());
                } catch (Throwable ignore) {
                }
                AdInfo adInfo = new AdInfo(getAdFormat(), price);
                // The loader gets the same AdInfo that is reported, so the price and the bid token
                // stay paired for the later load.
                AdNetworkAdLoader adNetworkAdLoader = createAdNetworkAdLoader(
                        getAdNetworkInitialization(),
                        activity,
                        adNetworkConfig,
                        adInfo,
                        responsed.getBidToken()
                );

                emitSuccess(successListener, adNetworkAdLoader, adInfo);
            }
        });
        manager.bid();
    }

    /**
     * bidToken is whatever the bid response returned and is marked Nullable.
     */
    @NonNull
    protected abstract AdNetworkAdLoader createAdNetworkAdLoader(@NonNull AdNetworkInitialization adNetworkInitialization, @NonNull Activity activity, @NonNull AdNetworkConfig adNetworkConfig, @NonNull AdInfo adInfo, @Nullable String bidToken);
}
