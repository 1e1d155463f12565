/*
 * Starts the Yandex Mobile Ads SDK and reports success to the mediation layer once the SDK says it
 * is ready.
 */
package com.solrivia.ads.adnetwork.yandex;

import android.content.Context;

import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.AdsContext;
import com.solrivia.ads.BaseAdNetworkInitialization;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class YandexInitialization extends BaseAdNetworkInitialization {
    public YandexInitialization(AdsContext adsContext) {
        super(adsContext);
    }

    @Override
    protected void initializeAdNetwork(Context context, AdNetworkConfig adNetworkConfig, final AdNetworkInitialization.SuccessListener successListener, AdNetworkInitialization.ErrorListener errorListener) throws NoClassDefFoundError, ClassNotFoundException {
        // Success is reported only from the SDK completion callback, so it can arrive after this
        // method returns. The declared NoClassDefFoundError and ClassNotFoundException let the
        // caller handle the SDK classes being absent at runtime.
        MobileAds.initialize(context, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                emitSuccess(successListener);
            }
        });
    }
}
