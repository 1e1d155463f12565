/*
 * Interstitial ad that hands BaseAd a placement ID generated from the format name, a lambda that
 * builds an InterstitialMediation from the shared credentials, resolver and log services, and the
 * shared log service.
 */
package com.solrivia.ads;

import android.content.Context;

import com.solrivia.ads.mediation.AdFormat;

public class Interstitial extends BaseAd<InterstitialMediation> {

    public Interstitial(Context context) {
        this(context, AdFormat.INTERSTITIAL);
    }

    public Interstitial(Context context, AdFormat format) {
        super(context, PlacementIdGenerator.generate(format.getName()),
                () -> new InterstitialMediation(
                        CredentialsServiceFactory.getInstance().getCredentialsService(context),
                        DefaultAdNetworkFactoryResolver.getInstance(),
                        LogServiceFactory.getInstance().getLogService(context), format),
                LogServiceFactory.getInstance().getLogService(context));
    }
}
