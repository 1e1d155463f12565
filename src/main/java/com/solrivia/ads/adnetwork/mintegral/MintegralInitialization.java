/*
 * Starts the Mintegral SDK for one config entry and reports the outcome through the initialization
 * listeners. It builds the SDK configuration map from the appId and appKey credentials and sets
 * the GDPR consent status. It then calls init, forwarding onInitSuccess to emitSuccess and
 * onInitFail's status string to emitError.
 */
package com.solrivia.ads.adnetwork.mintegral;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public class MintegralInitialization extends BaseAdNetworkInitialization {

    public MintegralInitialization(@NonNull AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(@NonNull Context context, @NonNull AdNetworkConfig adNetworkConfig, @Nullable AdNetworkInitialization.SuccessListener successListener, @Nullable AdNetworkInitialization.ErrorListener errorListener) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();

        // Missing credentials come back as null from the map and are passed to the SDK unchanged;
        // no check is made here.
        Map<String, String> map = sdk.getMBConfigurationMap(
                adNetworkConfig.getCredentials().get(MintegralFactory.APP_ID),
                adNetworkConfig.getCredentials().get(MintegralFactory.APP_KEY)
        );
        // Consent is set before init is called: 1 when the user gave GDPR consent, 0 otherwise.
        sdk.setConsentStatus(
                context,
                getAdsContext().isGDPRConsent() ? 1 : 0
        );
        // Completion is reported only from inside this listener, never by the method's return.
        sdk.init(map, context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                emitSuccess(successListener);
            }

            @Override
            public void onInitFail(String errorStatus) {
                emitError(errorListener, errorStatus);
            }
        });
    }
}
