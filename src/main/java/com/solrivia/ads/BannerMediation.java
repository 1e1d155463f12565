/*
 * Configures the generic mediation flow for banners. It names the banner format and picks the
 * banner section of the credentials response. It also asks each ad network factory for a banner
 * factory built with this mediation's log service, session id and current banner size.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.CredentialsResponse;
import com.solrivia.ads.mediation.CredentialsService;
import com.solrivia.ads.mediation.LogService;

public class BannerMediation extends AdMediation {
    /**
     * Mutable after construction; useAdNetworkFormatFactory reads it at each call, so a new size
     * applies to factories built after setBannerSize.
     */
    private BannerSize bannerSize;

    public BannerMediation(CredentialsService credentialsService,
                           AdNetworkFactoryResolver adNetworkFactoryResolver,
                           LogService logService,
                           BannerSize bannerSize) {
        super(credentialsService, adNetworkFactoryResolver, logService);
        this.bannerSize = bannerSize;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    @Override
    protected AdFormat getAdFormat() {
        return AdFormat.BANNER;
    }

    @Override
    protected AdFormatConfig useAdFormatConfig(CredentialsResponse credentialsResponse) {
        return credentialsResponse.getBannerAdFormatConfig();
    }

    @Override
    protected AdNetworkFormatFactory useAdNetworkFormatFactory(AdNetworkFactory adNetworkFactory, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex) {
        return adNetworkFactory.getAdNetworkBannerFactory(
                getLogService(),
                getSessionId(),
                adNetworkConfig,
                adNetworkConfigIndex,
                getAdFormat(),
                bannerSize);
    }
}
