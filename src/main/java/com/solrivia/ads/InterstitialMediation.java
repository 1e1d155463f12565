/*
 * Specializes AdMediation for full-screen formats by supplying its three hooks: the format in use,
 * which section of the credentials response holds the network config, and how a network factory
 * turns one network config into a format factory. The format defaults to INTERSTITIAL but can be
 * set by the caller, and it is passed on to each network factory.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.CredentialsResponse;
import com.solrivia.ads.mediation.CredentialsService;
import com.solrivia.ads.mediation.LogService;

public class InterstitialMediation extends AdMediation {
    private final AdFormat adFormat;

    public InterstitialMediation(CredentialsService credentialsService, AdNetworkFactoryResolver adNetworkFactoryResolver,
                                 LogService logService) {
        this(credentialsService, adNetworkFactoryResolver, logService, AdFormat.INTERSTITIAL);
    }

    public InterstitialMediation(CredentialsService credentialsService, AdNetworkFactoryResolver adNetworkFactoryResolver,
                                 LogService logService, AdFormat adFormat) {
        super(credentialsService, adNetworkFactoryResolver, logService);
        this.adFormat = adFormat;
    }

    @Override
    protected AdFormat getAdFormat() {
        return adFormat;
    }

    @Override
    protected AdFormatConfig useAdFormatConfig(CredentialsResponse credentials) {
        return credentials.getInterstitialAdFormatConfig();
    }

    @Override
    protected AdNetworkFormatFactory useAdNetworkFormatFactory(AdNetworkFactory adNetworkFactory, AdNetworkConfig adNetworkConfig, int index) {
        // The session ID and index are forwarded unchanged to the network factory.
        return adNetworkFactory.getAdNetworkInterstitialFactory(getLogService(), getSessionId(), adNetworkConfig, index, getAdFormat());
    }
}
