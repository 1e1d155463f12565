/*
 * Holds the native-format configuration and the factory that turns each network configuration into
 * a provider, and forwards load requests and log entries for NativeAds. createProviderPriorityList
 * must run before any load: it reads the native format config from the mediation context and
 * creates the selector. Until then isInitialized is false, and NativeAds.loadAd returns without
 * loading anything.
 */
package com.solrivia.ads.mediation.nativeads;

import android.content.Context;

import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.SdkLog;

import java.util.List;

public class NativeAdsManager {

    private final MediationContext mediationContext;
    private final LogService logService;
    private NativeAdProviderSelectorBase providerSelector;
    private AdFormatConfig adFormatConfig;

    public NativeAdsManager(MediationContext mediationContext, LogService logService) {
        this.mediationContext = mediationContext;
        this.logService = logService;
    }

    public MediationContext getMediationContext() {
        return mediationContext;
    }

    public void createProviderPriorityList() {
        NativeAdProviderSelectorBase providerSelector = new NativeAdProviderSelectorBase();

        adFormatConfig = mediationContext.getNativeAdFormatConfig();

        this.providerSelector = providerSelector;
    }

    /**
     * True once a config exists whose network list is not null; an empty list still counts, and
     * NativeAds.loadAd checks for that separately.
     */
    public boolean isInitialized() {
        return getAdNetworkConfigs() != null;
    }

    public void loadAd(Context context, String zone, int count, boolean random, boolean async, NativeAds.AdLoadListener adLoadListener) {
        NativeAds.loadAd(this, context, zone, count, random, async, adLoadListener);
    }

    protected List<AdNetworkConfig> getAdNetworkConfigs() {
        if (adFormatConfig == null) {
            return null;
        }

        return adFormatConfig.getAdNetworksConfigs();
    }

    /**
     * Builds a provider keyed by the configuration's id, with this manager and the request as its
     * listener; NativeAds skips to the next network when this returns null.
     */
    protected NativeAdProvider getProvider(Context context, AdNetworkConfig providerDescriptor, NativeAdProvider.OnAdLoadListener listener) {
        return providerSelector.create(context, providerDescriptor.getId(), providerDescriptor, this, listener);
    }

    void sendLog(SdkLog log) {
        logService.send(log);
    }
}
