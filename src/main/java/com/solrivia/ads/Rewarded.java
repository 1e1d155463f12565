package com.solrivia.ads;

import android.content.Context;

public class Rewarded extends BaseAd<RewardedMediation> {

    /**
     * Constructs a Rewarded ad instance using the provided Android Context
     *
     * @param context Android Context
     */
    public Rewarded(Context context) {
        // The placement id is generated from "rewarded". The mediation is supplied as a lambda,
        // and each call builds a new RewardedMediation with services for this context.
        super(context, PlacementIdGenerator.generate("rewarded"), () -> new RewardedMediation(
                CredentialsServiceFactory.getInstance().getCredentialsService(context),
                DefaultAdNetworkFactoryResolver.getInstance(),
                LogServiceFactory.getInstance().getLogService(context)
        ), LogServiceFactory.getInstance().getLogService(context));
    }
}
