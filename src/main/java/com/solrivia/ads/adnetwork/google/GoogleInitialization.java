/*
 * Starts the Google Mobile Ads SDK as the network-specific step of the base initialization flow,
 * and reports success through the base emitter once the SDK's completion callback fires.
 */
package com.solrivia.ads.adnetwork.google;

import android.content.Context;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.google.android.gms.ads.MobileAds;

public class GoogleInitialization extends BaseAdNetworkInitialization {

    public GoogleInitialization(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig,
                                       AdNetworkInitialization.SuccessListener successListener,
                                       AdNetworkInitialization.ErrorListener errorListener)
            throws NoClassDefFoundError, ClassNotFoundException {
        // The initialization status object is not inspected; reaching the callback alone counts as
        // success, and the config argument plays no part.
        MobileAds.initialize(context, initializationStatus -> emitSuccess(successListener));
    }
}
