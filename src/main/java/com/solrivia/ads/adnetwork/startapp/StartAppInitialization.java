/*
 * Starts the StartApp SDK for this mediation layer. It disables return ads, passes the GDPR
 * consent flag and a CCPA privacy string taken from the AdsContext, and initializes the SDK with
 * the app id from the network credentials. It then turns off automatic interstitials and reports
 * success.
 */
package com.solrivia.ads.adnetwork.startapp;

import android.content.Context;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class StartAppInitialization extends BaseAdNetworkInitialization {

    public StartAppInitialization(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(
            Context context,
            AdNetworkConfig adNetworkConfig,
            AdNetworkInitialization.SuccessListener successListener,
            AdNetworkInitialization.ErrorListener errorListener
    ) throws NoClassDefFoundError, ClassNotFoundException {
        StartAppSDK.enableReturnAds(false);
        StartAppSDK.setUserConsent(
                context,
                "pas",
                System.currentTimeMillis(),
                getAdsContext().isGDPRConsent()
        );
        // The stored privacy string depends only on isCCPAConsent(): true stores "1YNN" and false
        // stores "1YYN".
        StartAppSDK.getExtras(context).edit()
                .putString(
                        "IABUSPrivacy_String",
                        getAdsContext().isCCPAConsent() ? "1YNN" : "1YYN"
                )
                .apply();
        String appId = adNetworkConfig.getCredentials().get(StartAppFactory.APP_ID);
        // A missing appId credential falls back to an empty string instead of passing null to
        // init.
        StartAppSDK.init(context, appId != null ? appId : "", false);
        StartAppAd.disableAutoInterstitial();
        // Success is reported as soon as these calls return; a NoClassDefFoundError or
        // ClassNotFoundException thrown by them propagates to the caller instead.
        emitSuccess(successListener);
    }

}
