/*
 * Starts the Chartboost SDK with the app id and signature taken from the network config, and turns
 * the SDK's single completion callback into the framework's success or error listener.
 */
package com.solrivia.ads.adnetwork.chartboost;

import android.content.Context;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.chartboost.sdk.Chartboost;

public class ChartboostInitialization extends BaseAdNetworkInitialization {

    public ChartboostInitialization(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(Context context,
                                       AdNetworkConfig adNetworkConfig,
                                       AdNetworkInitialization.SuccessListener successListener,
                                       AdNetworkInitialization.ErrorListener errorListener) {

        // A credential absent from the map comes back as null and is replaced with an empty
        // string, so startWithAppId always receives non-null strings and its callback decides the
        // outcome.
        String appId = adNetworkConfig.getCredentials().get(ChartboostFactory.APP_ID);
        if (appId == null) {
            appId = "";
        }

        String appSignature = adNetworkConfig.getCredentials().get(ChartboostFactory.APP_SIGNATURE);
        if (appSignature == null) {
            appSignature = "";
        }

        // The application context is passed instead of the given context, so the SDK is never
        // handed an Activity.
        Chartboost.startWithAppId(
                context.getApplicationContext(),
                appId,
                appSignature,
                startError -> {
                    // A null error means startup succeeded; otherwise the error's toString() text
                    // becomes the message given to the error listener.
                    if (startError == null) {
                        emitSuccess(successListener);
                    } else {
                        emitError(errorListener, startError.toString());
                    }
                }
        );
    }
}
