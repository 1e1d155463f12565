/*
 * Starts the Vungle SDK with the appId credential taken from the network config. It turns the
 * SDK's two-way callback into the base class's success or error listener, so the base decides what
 * follows an init result.
 */
package com.solrivia.ads.adnetwork.vungle;

import android.content.Context;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

public class VungleInitialization extends BaseAdNetworkInitialization {

    public VungleInitialization(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig, AdNetworkInitialization.SuccessListener successListener, AdNetworkInitialization.ErrorListener errorListener) {
        // The app id is read with the shared APP_ID key, so the factory and the initializer agree
        // on the credential name.
        VungleAds.init(context, adNetworkConfig.getCredentials().get(VungleFactory.APP_ID), new InitializationListener() {
            @Override
            public void onSuccess() {
                emitSuccess(successListener);
            }

            @Override
            public void onError(VungleError vungleError) {
                // Only the SDK's error message is passed on.
                emitError(errorListener, vungleError.getErrorMessage());
            }
        });
    }
}
