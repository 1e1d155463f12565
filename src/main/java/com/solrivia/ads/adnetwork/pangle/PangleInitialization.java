/*
 * Starts the PAG SDK for this network, passing the app id from the config credentials and the
 * consent flags taken from AdsContext. The SDK's init callback is turned into the base class's
 * emitSuccess or emitError, so callers waiting on initialization get a single listener call.
 */
package com.solrivia.ads.adnetwork.pangle;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PangleInitialization extends BaseAdNetworkInitialization {
    public PangleInitialization(@NonNull AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(@NonNull Context context,
                                       @NonNull AdNetworkConfig adNetworkConfig,
                                       @NonNull AdNetworkInitialization.SuccessListener successListener,
                                       @NonNull AdNetworkInitialization.ErrorListener errorListener) {
        // The app id is looked up under PangleFactory.APP_ID ("App ID"). The config is passed
        // straight to the builder with no check for a missing key.
        PAGSdk.init(context,
                new PAGConfig.Builder()
                        .appId(adNetworkConfig.getCredentials().get(PangleFactory.APP_ID))
                        .setGDPRConsent(getAdsContext().isGDPRConsent() ? 1 : 0)
                        .setDoNotSell(getAdsContext().isCCPAConsent() ? 0 : 1)
                        .setChildDirected(getAdsContext().isCOPPAConsent() ? 0 : 1)
                        .build(),
                new PAGSdk.PAGInitCallback() {
                    @Override
                    public void success() {
                        emitSuccess(successListener);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Only the message reaches the error listener; the numeric code is
                        // dropped.
                        emitError(errorListener, msg);
                    }
                });
    }
}
