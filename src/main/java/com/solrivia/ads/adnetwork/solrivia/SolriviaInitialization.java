/*
 * Points the shared Prebid Mobile SDK at the network's bid endpoint and starts it, reporting
 * success or failure to the listeners on the UI thread. The account id is taken from the SDK key.
 * The GDPR and COPPA flags from the ads context are copied into the targeting parameters.
 */
package com.solrivia.ads.adnetwork.solrivia;

import android.content.Context;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.UIThread;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.org.prebid.mobile.Host;
import com.solrivia.org.prebid.mobile.PrebidMobile;
import com.solrivia.org.prebid.mobile.TargetingParams;
import com.solrivia.org.prebid.mobile.api.data.InitializationStatus;

public class SolriviaInitialization extends BaseAdNetworkInitialization {

    public static final String RTB_ENDPOINT = "https://ortb.solrivia.com/bid";

    public SolriviaInitialization(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig, AdNetworkInitialization.SuccessListener successListener, AdNetworkInitialization.ErrorListener errorListener) {

        // The account id is the text before the first colon, so "abc:def" gives "abc" and a key
        // without a colon is used whole. A key made only of colons splits to an empty array and
        // leaves the account id unset.
        String[] sdkKeyParts = getAdsContext().getSdkKey().split(":");
        if(sdkKeyParts.length>0)
        PrebidMobile.setPrebidServerAccountId(sdkKeyParts[0]);

        PrebidMobile.setPrebidServerHost(Host.createCustomHost(RTB_ENDPOINT));

        // Success is posted asynchronously even when the SDK is already running, so listeners are
        // called from the UI thread on both branches.
        if (PrebidMobile.isSdkInitialized()) {
            UIThread.runOnUiThreadAsync(() -> emitSuccess(successListener));
        } else {
            PrebidMobile.initializeSdk(context, status -> {
                UIThread.runOnUiThreadAsync(() -> {
                    // Any status other than SUCCEEDED is reported as a generic initialization
                    // error.
                    if (status == InitializationStatus.SUCCEEDED) {
                        emitSuccess(successListener);
                    } else {
                        emitError(errorListener, "Initialization failed");
                    }
                });
            });
        }
        // The consent flags are set once the SDK start has been requested, not inside its
        // callback, so they do not wait for initialization to finish.
        TargetingParams.setSubjectToGDPR(getAdsContext().isGDPRConsent());
        TargetingParams.setSubjectToCOPPA(getAdsContext().isCOPPAConsent());
    }
}
