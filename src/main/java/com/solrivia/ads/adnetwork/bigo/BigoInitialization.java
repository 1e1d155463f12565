/*
 * Starts the Bigo SDK with an AdConfig built from the AppId credential and reports success back
 * through the framework's listener.
 */
package com.solrivia.ads.adnetwork.bigo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class BigoInitialization  extends BaseAdNetworkInitialization  {

    public BigoInitialization(@NonNull AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(
            @NonNull final Context context,
            @NonNull final AdNetworkConfig adNetworkConfig,
            @NonNull final AdNetworkInitialization.SuccessListener successListener,
            @NonNull final AdNetworkInitialization.ErrorListener errorListener
    ) throws NoClassDefFoundError, ClassNotFoundException {
        // A missing AppId passes null to the builder.
        AdConfig adConfig = new AdConfig.Builder().setAppId(adNetworkConfig.getCredentials().get(BigoFactory.APP_ID)).build();
        // Success is emitted only from the SDK's completion callback, not when initialize returns.
        // A caller waiting on the success listener therefore waits until the SDK reports that it
        // is ready.
        BigoAdSdk.initialize(context, adConfig, () -> emitSuccess(successListener));
    }

}
