/*
 * Starts the AppLovin SDK for Solrivia mediation. It reads the SDK key from the network config,
 * builds default SDK settings and reports success when the AppLovin SDK's initialization callback
 * fires.
 */
package com.solrivia.ads.adnetwork.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;

public class AppLovinInitialization extends BaseAdNetworkInitialization {
    public AppLovinInitialization(AdsContext adsContext) {
        super(adsContext);
    }

    /**
     * Success is emitted from AppLovin's callback whatever configuration it returns. This method
     * never calls errorListener.
     */
    @Override
    protected void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig,
                                       AdNetworkInitialization.SuccessListener successListener,
                                       AdNetworkInitialization.ErrorListener errorListener) {
        // A missing entry passes null to getInstance.
        String sdkKey = adNetworkConfig.getCredentials().get(AppLovinFactory.SDK_KEY);
        // New default settings are built on every call. No options are changed from their
        // defaults.
        AppLovinSdkSettings settings = new AppLovinSdkSettings(context);
        AppLovinSdk.getInstance(sdkKey, settings, context).initializeSdk(configuration -> {
            emitSuccess(successListener);
        });
    }
}
