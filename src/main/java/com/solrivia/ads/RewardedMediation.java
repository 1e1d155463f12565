/*
 * Supplies the rewarded-ad specifics to the shared AdMediation flow: the REWARDED format, the
 * reward section of the credentials, and each network's rewarded factory.
 */
package com.solrivia.ads;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.CredentialsResponse;
import com.solrivia.ads.mediation.CredentialsService;
import com.solrivia.ads.mediation.LogService;

public class RewardedMediation extends AdMediation {
    public RewardedMediation(CredentialsService credentialsService, AdNetworkFactoryResolver adNetworkFactoryResolver, LogService logService) {
        super(credentialsService, adNetworkFactoryResolver, logService);
    }

    @Override
    protected AdFormat getAdFormat() {
        return AdFormat.REWARDED;
    }

    @Override
    protected AdFormatConfig useAdFormatConfig(CredentialsResponse credentials) {
        return credentials.getRewardAdFormatConfig();
    }

    /**
     * priorityIndex and the format are passed through unchanged, together with the session id and
     * log service obtained from AdMediation.
     */
    @Override
    protected AdNetworkFormatFactory useAdNetworkFormatFactory(AdNetworkFactory adNetworkFactory, AdNetworkConfig adNetworkConfig, int priorityIndex) {
        return adNetworkFactory.getAdNetworkRewardedFactory(getLogService(), getSessionId(), adNetworkConfig, priorityIndex, getAdFormat());
    }
}
