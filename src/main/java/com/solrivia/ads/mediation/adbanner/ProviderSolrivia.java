/*
 * Drives one banner slot of the waterfall through the Solrivia adapter. init fixes the zone and
 * starts the first load. Each loadNextAd asks the resolved factory's banner loader for a new ad,
 * keeps the result in displayable and calls loadSuccess. adToView then shows it inside this
 * container, and updateProviderSDK forwards lifecycle actions to the current ad. The load success
 * callback and adToView share the displayable field, and adToView expects a loaded ad.
 */
package com.solrivia.ads.mediation.adbanner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.AdNetworkFactory;
import com.solrivia.ads.AdsContextHolder;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.DefaultAdNetworkFactoryResolver;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.LogServiceFactory;
import com.solrivia.ads.PlacementIdGenerator;
import com.solrivia.ads.SolriviaConnect;
import com.solrivia.ads.adnetwork.solrivia.SolriviaFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.common.GDPRUserConsent;
import com.solrivia.ads.mediation.common.ProviderUpdateAction;

import java.util.EnumSet;
import java.util.Set;

/**
 * The Solrivia network for the banner waterfall. The network's adapter (SolriviaFactory) loads the
 * banner; its view is handed on through addView.
 */
public class ProviderSolrivia extends BannerProviderBase {

    /**
     * Set once by init and reused by every later loadNextAd.
     */
    private String zone;
    /**
     * The most recently loaded banner. A new success destroys the previous one before replacing
     * it.
     */
    private AdNetworkDisplayable displayable;

    public static boolean isProviderInstalled() {
        // Installed means the resolver has a factory for the Solrivia network id.
        return DefaultAdNetworkFactoryResolver.getInstance().resolve(SolriviaFactory.ID) != null;
    }

    ProviderSolrivia(MediationContext mediationContext, AdNetworkConfig adNetworkConfig, Listener listener, BannerInfoProvider bannerInfoProvider) {
        super(mediationContext, adNetworkConfig, listener, bannerInfoProvider);
    }

    @Override
    public Set<AdSize> getSupportedSizes() {
        // Only the two sizes BannerSize can express; loadNextAd maps the slot size onto one of
        // them.
        return EnumSet.of(AdSize.BANNER_320x50, AdSize.BANNER_300x250);
    }

    /**
     * The container's zone is the placement; without one the adapter's default banner placement
     * is used. The context must be an Activity.
     */
    @Override
    void init(Context context, String zone) {
        // The SDK key and consent are pushed into the shared context only while the SDK is not yet
        // initialized. Any consent state other than NOT_CONSENT counts as consent.
        if (!SolriviaConnect.isInitialized()) {
            AdsContextHolder.getAdsContext().setSdkKey(getMediationContext().getSdkKey());
            AdsContextHolder.getAdsContext().setGDPRConsent(getMediationContext().getGdprUserConsent() != GDPRUserConsent.NOT_CONSENT);
        }
        // A null zone becomes "default_" followed by the banner format's name.
        this.zone = zone == null ? PlacementIdGenerator.generate(AdFormat.BANNER.getName()) : zone;
        loadNextAd();
    }

    @Override
    public void loadNextAd() {
        // Throws ClassCastException when the container was given a non-Activity context.
        Activity activity = (Activity) getContext();
        // Every size except 300x250 falls back to 320x50. For example, BANNER_728x90 loads a
        // 320x50 banner.
        BannerSize size = getBannerInfoProvider().getSize() == AdSize.BANNER_300x250 ? BannerSize.BANNER_300x250 : BannerSize.BANNER_320x50;
        AdNetworkFactory factory = DefaultAdNetworkFactoryResolver.getInstance().resolve(getAdNetworkConfig().getId());
        // This config's position in the banner waterfall, or -1 if it is absent from that list.
        int index = getMediationContext().getBannerAdFormatConfig().getAdNetworksConfigs().indexOf(getAdNetworkConfig());
        // Each load gets a new session id and a new format factory and loader.
        factory.getAdNetworkBannerFactory(LogServiceFactory.getInstance().getLogService(activity),
                        getMediationContext().generateSessionId(AdFormat.BANNER.getName()), getAdNetworkConfig(), index, AdFormat.BANNER, size)
                .getAdNetworkAdLoader(activity)
                .load(zone, (adNetworkDisplayable, adInfo) -> {
                    // Releasing the old banner first keeps only one live ad per slot.
                    if (displayable != null) displayable.destroy();
                    displayable = adNetworkDisplayable;
                    loadSuccess();
                }, this::failLoad);
    }

    @Override
    void adToView() {
        // The banner fills the width and wraps its height. Show errors are reported as load
        // failures, like the onFailed callback.
        displayable.show(view -> addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
                this::failLoad, new DisplayListener() {
                    @Override
                    public void onClosed(String name) {
                    }

                    @Override
                    public void onClicked(String name) {
                        click();
                    }

                    @Override
                    public void onDisplayed(String name) {
                    }

                    @Override
                    public void onFailed(String message) {
                        failLoad(message);
                    }
                });
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // No-op before the first successful load.
        if (displayable == null) return;
        // Any action other than PAUSE or RESUME destroys the current banner.
        if (action == ProviderUpdateAction.PAUSE) displayable.pause();
        else if (action == ProviderUpdateAction.RESUME) displayable.resume();
        else displayable.destroy();
    }
}
