/*
 * Shows one interstitial ad that AppLovinInterstitialAdLoader has already received. It maps the
 * SDK's display, hide and click callbacks onto the base class's emitDisplayed, emitClosed and
 * emitClicked. Each call to show builds a fresh dialog bound to the current activity. Between load
 * and show, the activity is held only weakly.
 */
package com.solrivia.ads.adnetwork.applovin.interstitial;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;

import java.lang.ref.WeakReference;

public class AppLovinInterstitialDisplayable extends BaseAdNetworkDisplayable {

    /**
     * Held weakly so that a displayable waiting to be shown does not keep a finished activity in
     * memory.
     */
    private final WeakReference<Activity> activityRef;
    private final AppLovinAd appLovinAd;

    public AppLovinInterstitialDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig,
                                           int adNetworkConfigIndex, AdFormat adFormat, Activity activity, AppLovinAd appLovinAd) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);

        this.activityRef = new WeakReference<>(activity);
        this.appLovinAd = appLovinAd;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);

        Activity activity = activityRef.get();
        // If the activity was collected between load and show, the error listener is notified and
        // nothing is shown.
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }

        // Fetches the SDK instance again with the "SDKKey" credential and the live activity, then
        // creates a new dialog for this call only.
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getAdNetworkConfig().getCredentials().get("SDKKey"), new AppLovinSdkSettings(activity), activity), activity);

        // The display and click listeners are attached before showAndRender, so callbacks raised
        // while the ad is showing reach them.
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                emitDisplayed();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                emitClosed();
            }
        });

        interstitialAdDialog.setAdClickListener((ad) -> emitClicked());

        interstitialAdDialog.showAndRender(appLovinAd);
        // Success is reported with no payload as soon as showAndRender returns, whether or not
        // adDisplayed has fired yet.
        emitSuccess(successListener, null);
    }

    /**
     * Returns true unconditionally; the SDK is not asked whether the stored ad can still be shown.
     */
    @Override
    public boolean isReady() {
        return true;
    }
}
