/*
 * Connects AppLovin MAX mediation to the Solrivia SDK. initialize resolves an SDK key, starts
 * Solrivia and forwards MAX privacy flags. Each load method builds a new Solrivia ad object, keeps
 * it in a field and turns Solrivia load callbacks into MAX listener calls. The show methods use
 * the interstitial or rewarded object kept by the latest load, so a load must come before a show.
 * onDestroy releases those objects.
 */
package com.solrivia.ads.adapter.applovin;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BannerView;
import com.solrivia.ads.SolriviaConnect;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.InitializationListener;
import com.solrivia.ads.Interstitial;
import com.solrivia.ads.LoadListener;
import com.solrivia.ads.LoadParams;
import com.solrivia.ads.Rewarded;
import com.solrivia.ads.RewardedDisplayListener;
import com.solrivia.ads.base.SdkPlugin;

/**
 * MAX mediation adapter that routes banner, MREC, interstitial and rewarded requests to the
 * Solrivia SDK and relays Solrivia callbacks to the MAX listeners.
 */
public class SolriviaMediationAdapter extends MediationAdapterBase implements MaxAdViewAdapter,
        MaxInterstitialAdapter, MaxRewardedAdapter {
    /**
     * Returned by getAdapterVersion.
     */
    public static final String ADAPTER_VERSION = "1.0.4";
    /**
     * Static, so one value is shared by every adapter instance in the process. When set, it
     * overrides the key from the server parameters.
     */
    private static String SDK_KEY;

    /**
     * Holds the view from the most recent loadAdViewAd so onDestroy can destroy it. Each load
     * replaces it.
     */
    private BannerView bannerView = null;
    /**
     * Created by each loadInterstitialAd and used by showInterstitialAd. It is null before the
     * first load and after onDestroy.
     */
    private Interstitial interstitial = null;
    /**
     * Same lifecycle as interstitial, for the rewarded format.
     */
    private Rewarded rewarded = null;

    public SolriviaMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /**
     * Takes effect only for initialize calls made after it. A non-null value wins over the
     * "sdkKey" server parameter.
     */
    public static void setSdkKey(String sdkKey) {
        SDK_KEY = sdkKey;
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters maxAdapterInitializationParameters, Activity activity,
                           MaxAdapter.OnCompletionListener onCompletionListener) {
        // The static key is preferred. For example, after setSdkKey("a"), a server value of "b" is
        // ignored and "a" is used.
        String sdkKey = SDK_KEY;

        // getBundle returns null when MAX sent no "custom_parameters" bundle, so the lookup below
        // is guarded.
        Bundle params = maxAdapterInitializationParameters.getServerParameters()
                .getBundle("custom_parameters");
        if (sdkKey == null && params != null) {
            sdkKey = params.getString("sdkKey");
        }

        // Without a key, failure is reported at once and the Solrivia SDK is never initialized. The
        // privacy flags below are not applied in that case either.
        if (sdkKey == null) {
            onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE,
                    "sdkKey is null");
            return;
        }

        // The plugin type is set before initialize so it is already in place when initialization
        // starts.
        SolriviaConnect.setSdkPlugin(SdkPlugin.APPLOVIN);
        // The MAX completion listener is called only from these Solrivia callbacks, so MAX learns
        // the result when Solrivia reports it.
        SolriviaConnect.initialize(activity, sdkKey, new InitializationListener() {
            @Override
            public void onInitializationSuccess() {
                // Success carries an empty message. On failure, the Solrivia error text is passed
                // through.
                onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, "");
            }

            @Override
            public void onInitializationError(String error) {
                onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, error);
            }
        });

        // Each privacy flag is forwarded only when MAX supplies it; a null value leaves the
        // Solrivia setting untouched. Do-not-sell and age-restricted are inverted because Solrivia
        // takes consent: isDoNotSell true becomes CCPA consent false.
        if (maxAdapterInitializationParameters.hasUserConsent() != null) {
            SolriviaConnect.setGDPRConsent(maxAdapterInitializationParameters.hasUserConsent());
        }
        if (maxAdapterInitializationParameters.isDoNotSell() != null) {
            SolriviaConnect.setCCPAConsent(!maxAdapterInitializationParameters.isDoNotSell());
        }
        if (maxAdapterInitializationParameters.isAgeRestrictedUser() != null) {
            SolriviaConnect.setCOPPAConsent(!maxAdapterInitializationParameters.isAgeRestrictedUser());
        }
    }

    /**
     * Only the banner gets an explicit destroy call. The interstitial and rewarded references are
     * just cleared, so later show calls report AD_NOT_READY.
     */
    @Override
    public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        interstitial = null;
        rewarded = null;
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters maxAdapterResponseParameters,
                             MaxAdFormat maxAdFormat, Activity activity, MaxAdViewAdapterListener maxAdViewAdapterListener) {
        // The MAX format size picks the Solrivia size. 300x250 maps to BANNER_300x250. Any other
        // size, such as 320x50 or 728x90, maps to BANNER_320x50.
        AppLovinSdkUtils.Size adSize = maxAdFormat.getSize();
        BannerSize size = adSize.getWidth() == 300 && adSize.getHeight() == 250 ? BannerSize.BANNER_300x250 :
                BannerSize.BANNER_320x50;

        // This local view shadows the field. The callbacks capture it, so onAdViewAdLoaded passes
        // this view even if a later load has replaced the field.
        BannerView bannerView = new BannerView(activity, size);
        bannerView.setDisplayListener(new DisplayListener() {
            @Override
            public void onDisplayed(String zone) {
                maxAdViewAdapterListener.onAdViewAdDisplayed();
            }

            @Override
            public void onFailed(String zone) {
                maxAdViewAdapterListener.onAdViewAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
            }

            @Override
            public void onClicked(String zone) {
                maxAdViewAdapterListener.onAdViewAdClicked();
            }

            @Override
            public void onClosed(String zone) {
                maxAdViewAdapterListener.onAdViewAdHidden();
            }
        });

        // The MAX third-party placement id is passed as the Solrivia zone.
        LoadParams adParams = new LoadParams.Builder()
                .zone(maxAdapterResponseParameters.getThirdPartyAdPlacementId())
                .build();
        // Every Solrivia load error is reported to MAX as NO_FILL, whatever the cause.
        bannerView.load(adParams, new LoadListener() {
            @Override
            public void onLoadSuccess(String zone) {
                maxAdViewAdapterListener.onAdViewAdLoaded(bannerView);
            }

            @Override
            public void onLoadError(String zone) {
                maxAdViewAdapterListener.onAdViewAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        });
        // The field is set after load is started. A previous banner held here is overwritten
        // without a destroy call.
        this.bannerView = bannerView;
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity,
                                   MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
        // Each load replaces any earlier interstitial, so show always uses the latest one.
        interstitial = new Interstitial(activity);
        LoadParams adParams = new LoadParams.Builder()
                .zone(maxAdapterResponseParameters.getThirdPartyAdPlacementId())
                .build();
        // Any load error becomes NO_FILL.
        interstitial.load(adParams, new LoadListener() {
            @Override
            public void onLoadSuccess(String zone) {
                maxInterstitialAdapterListener.onInterstitialAdLoaded();
            }

            @Override
            public void onLoadError(String zone) {
                maxInterstitialAdapterListener.onInterstitialAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        });
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity,
                                   MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
        // This check sees only whether a load was called. An interstitial whose load failed is
        // still non-null, and its show goes to Solrivia.
        if (interstitial == null) {
            maxInterstitialAdapterListener.onInterstitialAdDisplayFailed(
                    MaxAdapterError.AD_NOT_READY);
            return;
        }
        // The four Solrivia display events map one-to-one onto the MAX listener: displayed,
        // display failed, clicked and hidden.
        interstitial.show(new DisplayListener() {
            @Override
            public void onDisplayed(String zone) {
                maxInterstitialAdapterListener.onInterstitialAdDisplayed();
            }

            @Override
            public void onFailed(String zone) {
                maxInterstitialAdapterListener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
            }

            @Override
            public void onClicked(String zone) {
                maxInterstitialAdapterListener.onInterstitialAdClicked();
            }

            @Override
            public void onClosed(String zone) {
                maxInterstitialAdapterListener.onInterstitialAdHidden();
            }
        });
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity,
                               MaxRewardedAdapterListener maxRewardedAdapterListener) {
        // Each load replaces any earlier rewarded object.
        rewarded = new Rewarded(activity);
        LoadParams adParams = new LoadParams.Builder()
                .zone(maxAdapterResponseParameters.getThirdPartyAdPlacementId())
                .build();
        rewarded.load(adParams, new LoadListener() {
            @Override
            public void onLoadSuccess(String zone) {
                maxRewardedAdapterListener.onRewardedAdLoaded();
            }

            @Override
            public void onLoadError(String zone) {
                maxRewardedAdapterListener.onRewardedAdLoadFailed(MaxAdapterError.NO_FILL);
            }
        });
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity,
                               MaxRewardedAdapterListener maxRewardedAdapterListener) {
        // As with interstitials, the object is non-null after any load call, including a failed
        // one.
        if (rewarded == null) {
            maxRewardedAdapterListener.onRewardedAdDisplayFailed(
                    MaxAdapterError.AD_NOT_READY);
            return;
        }
        // RewardedDisplayListener adds onRewarded to the four display events, which map as in
        // showInterstitialAd.
        rewarded.show(new RewardedDisplayListener() {
            @Override
            public void onDisplayed(String zone) {
                maxRewardedAdapterListener.onRewardedAdDisplayed();
            }

            @Override
            public void onFailed(String zone) {
                maxRewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_DISPLAY_FAILED);
            }

            @Override
            public void onClicked(String zone) {
                maxRewardedAdapterListener.onRewardedAdClicked();
            }

            @Override
            public void onClosed(String zone) {
                maxRewardedAdapterListener.onRewardedAdHidden();
            }

            @Override
            public void onRewarded(String zone) {
                // Solrivia reports only the zone for a reward, so MAX receives amount 0 and an
                // empty label.
                maxRewardedAdapterListener.onUserRewarded(new MaxReward() {
                    @Override
                    public int getAmount() {
                        return 0;
                    }

                    @Override
                    public String getLabel() {
                        return "";
                    }
                });
            }
        });
    }

    @Override
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    /**
     * Returns a fixed Solrivia SDK version string, not one read from the SDK at runtime.
     */
    @Override
    public String getSdkVersion() {
        return "3.0.10";
    }
}
