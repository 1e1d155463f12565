/*
 * Starts the Fyber SDK after passing it the app's consent settings, and turns the asynchronous
 * init status into a success or error emit.
 */
package com.solrivia.ads.adnetwork.fyber;

import android.content.Context;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

public class FyberInitialization extends BaseAdNetworkInitialization {

    public FyberInitialization(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig, AdNetworkInitialization.SuccessListener successListener, AdNetworkInitialization.ErrorListener errorListener) {
        InneractiveAdManager.setGdprConsent(getAdsContext().isGDPRConsent());
        // The US privacy string is chosen from the CCPA flag: consent gives 1YNN and no consent
        // gives 1YYN. Both consent values are set before initialize is called.
        InneractiveAdManager.setUSPrivacyString(getAdsContext().isCCPAConsent() ? "1YNN" : "1YYN");
        // The app id is read from the credentials under AppId. Any status other than SUCCESSFULLY
        // is reported with the same generic error message.
        InneractiveAdManager.initialize(context, adNetworkConfig.getCredentials().get(FyberFactory.APP_ID), initStatusEnum -> {
            if (initStatusEnum == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
                emitSuccess(successListener);
            } else {
                emitError(errorListener, "failed to initialization fyber");
            }
        });
    }
}
