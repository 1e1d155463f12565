/*
 * Handles one full-screen ad of the interstitial, image or video waterfalls through the Solrivia
 * adapter. init pushes the SDK key and consent into the shared context if needed, loads through
 * the resolved factory's format factory, and keeps the result in displayable. showAd shows that ad
 * and maps the adapter's display callbacks onto the base's start, click, close, showFailed and
 * rewardComplete. updateProviderSDK forwards lifecycle actions to the same ad.
 */
package com.solrivia.ads.mediation.interstitialads;

import android.app.Activity;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.AdNetworkFactory;
import com.solrivia.ads.AdNetworkFormatFactory;
import com.solrivia.ads.AdsContextHolder;
import com.solrivia.ads.DefaultAdNetworkFactoryResolver;
import com.solrivia.ads.LogServiceFactory;
import com.solrivia.ads.PlacementIdGenerator;
import com.solrivia.ads.RewardedDisplayListener;
import com.solrivia.ads.SolriviaConnect;
import com.solrivia.ads.adnetwork.solrivia.SolriviaFactory;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.common.GDPRUserConsent;
import com.solrivia.ads.mediation.common.ProviderUpdateAction;

import java.util.Map;

/**
 * The Solrivia network for the interstitial, image and video waterfalls. Initialization, load and
 * show are done by the network's adapter (SolriviaFactory); its callbacks are reported through the
 * base.
 */
public class ProviderSolrivia extends InterstitialProviderBase {

    /**
     * Set by a successful load and read by showAd and updateProviderSDK.
     */
    private AdNetworkDisplayable displayable;

    public static boolean isProviderInstalled() {
        // Installed means the resolver has a factory for the Solrivia network id.
        return DefaultAdNetworkFactoryResolver.getInstance().resolve(SolriviaFactory.ID) != null;
    }

    public ProviderSolrivia(String adType, Map<String, AdNetworkConfig> adNetworkConfigMap, MediationContext mediationContext, Listener l) {
        super(adType, adNetworkConfigMap, mediationContext, l);
    }

    /**
     * The adapter's format factory for this provider's ad type.
     */
    protected AdNetworkFormatFactory getFormatFactory(AdNetworkFactory factory, LogService logService, String sessionId, int index) {
        // Always the interstitial factory, with the format taken from the ad type name.
        return factory.getAdNetworkInterstitialFactory(logService, sessionId, getAdNetworkConfig(), index, AdFormat.fromName(mAdType));
    }

    /**
     * Loads one ad. The zone given by the manager is the placement; without one the adapter's
     * default placement for the ad type is used.
     */
    @Override
    protected void init(Activity activity, String zone) {
        // Same as the banner provider: the key and consent are set only before the SDK is
        // initialized, and any state but NOT_CONSENT counts as consent.
        if (!SolriviaConnect.isInitialized()) {
            AdsContextHolder.getAdsContext().setSdkKey(getMediationContext().getSdkKey());
            AdsContextHolder.getAdsContext().setGDPRConsent(getMediationContext().getGdprUserConsent() != GDPRUserConsent.NOT_CONSENT);
        }
        AdNetworkFactory factory = DefaultAdNetworkFactoryResolver.getInstance().resolve(getAdNetworkConfig().getId());
        // This config's position in the waterfall for the ad type, or -1 if it is absent.
        int index = getMediationContext().getAdFormatConfig(mAdType).getAdNetworksConfigs().indexOf(getAdNetworkConfig());
        // A new session id is generated for every load.
        getFormatFactory(factory, LogServiceFactory.getInstance().getLogService(activity), getMediationContext().generateSessionId(mAdType), index)
                .getAdNetworkAdLoader(activity)
                .load(zone == null ? PlacementIdGenerator.generate(mAdType) : zone, (adNetworkDisplayable, adInfo) -> {
                    // A later load replaces the reference kept for showAd.
                    displayable = adNetworkDisplayable;
                    loadSuccess();
                }, this::loadFail);
    }

    /**
     * The ad shows once: the provider is no longer available until it loads again.
     */
    @Override
    public void showAd(String placementId) {
        // Showing before any successful load fails at once.
        if (displayable == null) {
            showFailed();
            return;
        }
        // The state is set before the adapter is asked to show.
        initializationState = InitializationState.STARTED;
        // No container is passed for a full-screen ad. Both the show error callback and onFailed
        // end in showFailed.
        displayable.show(null, message -> showFailed(), new RewardedDisplayListener() {
            @Override
            public void onDisplayed(String name) {
                start();
            }

            @Override
            public void onClicked(String name) {
                click();
            }

            @Override
            public void onClosed(String name) {
                close();
            }

            @Override
            public void onFailed(String message) {
                showFailed();
            }

            @Override
            public void onRewarded(String name) {
                // Only reached for formats whose adapter reports a reward.
                rewardComplete();
            }
        });
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // No-op before the first successful load.
        if (displayable == null) return;
        // Any action other than PAUSE or RESUME destroys the loaded ad.
        if (action == ProviderUpdateAction.PAUSE) displayable.pause();
        else if (action == ProviderUpdateAction.RESUME) displayable.resume();
        else displayable.destroy();
    }

    /**
     * Does nothing here. The ad is released only by a destroy action through updateProviderSDK.
     */
    @Override
    public void stop() {
    }
}
