/*
 * Static entry point for ad mediation, backed by one lazily created instance that owns a Mediation
 * object. Before initialization, targeting parameters, disabled networks, listeners and consent
 * are held in fields. The initialization runnable runs on the activity's UI thread and builds the
 * services and the Mediation. It then replays and clears those held values and calls init and
 * resume. After that, most calls check isSDKInitialized and forward to the Mediation, returning
 * quietly, or with false or null, when it is not ready. The pause, resume and destroy hooks keep a
 * resumed flag so that providers are told to resume once after each pause.
 */
package com.solrivia.ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.solrivia.ads.base.SdkPlugin;
import com.solrivia.ads.mediation.adbanner.BannerAdsManager;
import com.solrivia.ads.mediation.common.PluginNameProvider;
import com.solrivia.ads.mediation.common.ProviderUpdateAction;
import com.solrivia.ads.mediation.common.TypeConverter;
import com.solrivia.ads.mediation.common.Utilities;
import com.solrivia.ads.mediation.interstitialads.InterstitialListener;
import com.solrivia.ads.mediation.logger.AdsATALog;
import com.solrivia.ads.mediation.logger.LogEventListener;
import com.solrivia.ads.mediation.nativeads.NativeAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdMediationSDK implements AdType {
    public static final String VERSION = "3.0.5";

    /**
     * Bit flags that callers combine with | into the int type argument; for example MASK_IMAGE |
     * MASK_BANNER is 1 + 32 = 33, which disableAdNetwork splits back into IMAGE and BANNER.
     */
    public static final int MASK_IMAGE = 1;
    public static final int MASK_VIDEO = 1 << 1;
    public static final int MASK_INTERSTITIAL = 1 << 2;
    public static final int MASK_REWARDED = 1 << 3;
    public static final int MASK_NATIVE = 1 << 4;
    public static final int MASK_BANNER = 1 << 5;
    public static final int MASK_AUDIO = 1 << 6;

    /**
     * Created on first use by getInstance and set back to null by the static destroy(); the static
     * fields below are not tied to it and outlive it.
     */
    private static AdMediationSDK instance;
    private static Boolean isTestModeEnabled = false;
    /**
     * Holds targeting pairs set before initialization, for initialize to replay and clear; setting
     * the same key twice keeps only the later value.
     */
    private static Map<String, String> targetingParams = new HashMap<>();
    /**
     * Holds disableAdNetwork calls made before initialization, keyed by the whole type mask; a
     * second call with the same mask replaces the earlier names rather than adding to them.
     */
    private static Map<Integer, String[]> disabledAdNetwoks = new HashMap<>();
    /**
     * Starts as true until setUserConsent is called, and is pushed into every new Mediation during
     * initialize.
     */
    private static boolean gdprUserConsent = true;

    /**
     * Null until the initialize runnable runs; isSDKInitialized and the *Internal methods use it
     * to choose between holding a value and forwarding it.
     */
    private Mediation mediation;
    /**
     * Holds a listener set before initialization; initialize hands it to the Mediation and then
     * clears it to null.
     */
    private InterstitialListener interstitialListener;
    /**
     * Listeners added before initialization, handed to the Mediation and cleared during
     * initialize; after that, add and remove calls go straight to the Mediation.
     */
    private final List<InitializationListener> listeners = new ArrayList<>();
    private final List<BannerAdsManager> bannerListeners = new ArrayList<>();
    /**
     * True from a resume that notified providers until the next pause or destroy, so repeated
     * onResume calls notify providers only once.
     */
    private boolean resumed = false;
    private PluginNameProvider pluginNameProvider;

    /**
     * Package-private, so only this package, such as the Solrivia subclass, can construct one;
     * callers otherwise get the shared instance through getInstance.
     */
    AdMediationSDK() {

    }

    /**
     * Checks again inside the class lock, so two threads that both see null on first use still
     * create only one instance.
     */
    private static AdMediationSDK getInstance() {
        if (AdMediationSDK.instance == null) {
            synchronized (AdMediationSDK.class) {
                if (AdMediationSDK.instance == null) {
                    AdMediationSDK.instance = new AdMediationSDK();
                }
            }
        }
        return AdMediationSDK.instance;
    }

    /**
     * Returns null until initialization has run, and creates the instance if none exists yet.
     */
    public static MediationContext getMediationContext() {
        return AdMediationSDK.getInstance().mediation;
    }

    private void setPluginName(PluginNameProvider pluginNameProvider) {
        this.pluginNameProvider = pluginNameProvider;
    }

    /**
     * Uses true for startCachingImmediately.
     */
    public static void initializeSDK(Activity activity, String appKey, int type) {
        initializeSDK(activity, appKey, type, true);
    }

    /**
     * Folds the format names into a bit mask with TypeConverter, then uses the int overload.
     */
    public static void initializeSDK(Activity activity, String appKey, String... types) {
        int type = TypeConverter.getMaskFromTypes(types);
        initializeSDK(activity, appKey, type);
    }

    public static void initializeSDK(Activity activity,
                                     String credsKey,
                                     int type,
                                     boolean startCachingImmediately) {
        getInstance().initialize(activity, credsKey, type, startCachingImmediately);
    }

    /**
     * runOnUiThread runs the body at once when called on the UI thread and posts it otherwise;
     * until it runs, mediation stays null and calls made in the meantime are held or dropped.
     */
    private void initialize(Activity activity,
                            String credsKey,
                            int type,
                            boolean startCachingImmediately) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = activity.getApplicationContext();
                // Stays null when no plugin name provider was registered before this runs.
                SdkPlugin plugin = null;
                if (pluginNameProvider != null) {
                    plugin = SdkPlugin.fromName(pluginNameProvider.getValue());
                }
                DependenciesFactory dependenciesFactory = new MediationDependenciesFactory(context, credsKey, plugin);
                CredentialsService credentialsService = dependenciesFactory.getCredentialsService();
                StatService statService = dependenciesFactory.getStatService();
                LogService logService = dependenciesFactory.getLogService();
                mediation = new Mediation(credentialsService, statService, logService);

                // Consent is applied before targeting, disabled networks and init, so the
                // Mediation already has it when init runs.
                mediation.setUserConsent(AdMediationSDK.gdprUserConsent);

                // Apply settings that were stored before the SDK was initialized
                for (String key : targetingParams.keySet()) {
                    String value = targetingParams.get(key);
                    mediation.setTargetingParam(key, value);
                }
                // Cleared so the same values are not replayed by a later initialize.
                targetingParams.clear();

                // mediation is already set at this point, so each disableAdNetwork call here
                // forwards to it rather than putting the names back into the map being iterated.
                for (int disabledType : disabledAdNetwoks.keySet()) {
                    disableAdNetwork(disabledType, disabledAdNetwoks.get(disabledType));
                }
                disabledAdNetwoks.clear();

                mediation.setInterstitialListener(interstitialListener);
                for (InitializationListener listener : listeners) {
                    mediation.addInitializationListener(listener);
                }
                for (BannerAdsManager listener : bannerListeners) {
                    mediation.addBannerInitializationListener(listener);
                }
                // Local copies are dropped now that the Mediation owns them; any later
                // registration is forwarded directly.
                interstitialListener = null;
                listeners.clear();
                bannerListeners.clear();
                mediation.init(activity, credsKey, type, startCachingImmediately);
                // On a fresh instance resumed is false, so onResume notifies providers and sets
                // it; if this instance was already resumed, only the session is resumed, which
                // avoids a second RESUME to providers.
                if (!getInstance().resumed) {
                    onResume(activity);
                } else {
                    mediation.resumeSession();
                }
            }
        });

    }

    /**
     * Ignores null; before initialization the listener is only kept locally, otherwise it is
     * registered with the Mediation.
     */
    private void addInitializationListenerInternal(InitializationListener listener) {
        if (listener == null) return;
        if (mediation == null) {
            listeners.add(listener);
        } else {
            mediation.addInitializationListener(listener);
        }
    }

    /**
     * Before initialization this only removes the listener from the local list.
     */
    private void removeInitializationListenerInternal(InitializationListener listener) {
        if (listener == null) return;
        if (mediation == null) {
            listeners.remove(listener);
        } else {
            mediation.removeInitializationListener(listener);
        }
    }

    public static void addInitializationListener(InitializationListener listener) {
        getInstance().addInitializationListenerInternal(listener);
    }

    public static void removeInitializationListener(InitializationListener listener) {
        getInstance().removeInitializationListenerInternal(listener);
    }

    /**
     * Banner managers follow the same hold-or-forward rule as the initialization listeners, and
     * null is ignored.
     */
    private void addBannerInitializationListenerInternal(BannerAdsManager listener) {
        if (listener == null) return;
        if (mediation == null) {
            bannerListeners.add(listener);
        } else {
            mediation.addBannerInitializationListener(listener);
        }
    }

    private void removeBannerInitializationListenerInternal(BannerAdsManager listener) {
        if (listener == null) return;
        if (mediation == null) {
            bannerListeners.remove(listener);
        } else {
            mediation.removeBannerInitializationListener(listener);
        }
    }

    public static void addBannerInitializationListener(BannerAdsManager listener) {
        getInstance().addBannerInitializationListenerInternal(listener);
    }

    public static void removeBannerInitializationListener(BannerAdsManager listener) {
        getInstance().removeBannerInitializationListenerInternal(listener);
    }

    /**
     * This setting is not held for later: a call made before initialization is dropped.
     */
    @SuppressWarnings("unused")
    public static void setManualInterstitialLoadingMode(boolean isManual) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.setManualInterstitialLoadingMode(isManual);
    }

    /**
     * Caching calls made before initialization are ignored, not queued, so they must be repeated
     * once the SDK is ready.
     */
    public static void startCaching() {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.startCaching();
    }

    public static void startCaching(String placement) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.startCaching(placement);
    }

    public static void stopCaching() {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.stopCaching();
    }

    /**
     * Gives false before initialization, whatever caching was requested earlier.
     */
    public static boolean isCachingStarted() {
        if (!isSDKInitialized()) {
            return false;
        }
        return getInstance().mediation.isCachingStarted();
    }

    public static boolean isCachingStarted(String placement) {
        if (!isSDKInitialized()) {
            return false;
        }
        return getInstance().mediation.isCachingStarted(placement);
    }

    /**
     * Before initialization the pair goes into targetingParams for initialize to replay;
     * afterwards it goes straight to the Mediation.
     */
    public static void setTargetingParam(String key, String value) {
        if (!isSDKInitialized()) {
            targetingParams.put(key, value);
        } else {
            getInstance().mediation.setTargetingParam(key, value);
        }
    }

    /**
     * Works without an instance because the flag is static in AdsATALog.
     */
    public static void setLogging(boolean enable) {
        AdsATALog.logEnabled = enable;
    }

    @SuppressWarnings("unused")
    public static void setLogEventListener(LogEventListener listener) {
        AdsATALog.setLogEventListener(listener);
    }

    /**
     * Tests instance first so the query does not create the instance; true only once the runnable
     * has set mediation.
     */
    public static boolean isSDKInitialized() {
        return instance != null && getInstance().mediation != null;
    }

    public static boolean isLoggingEnabled() {
        return AdsATALog.logEnabled;
    }

    /**
     * Each set bit in type disables every named network for that format. For example, type 6
     * (MASK_VIDEO | MASK_INTERSTITIAL) with two names makes four disableProvider calls. Bits
     * without a branch below have no effect. Before initialization the names are stored under the
     * whole mask.
     */
    public static void disableAdNetwork(int type, String... adNetworkNames) {
        if (!isSDKInitialized()) {
            disabledAdNetwoks.put(type, adNetworkNames);
        } else {
            for (String name : adNetworkNames) {
                if ((type & MASK_IMAGE) == MASK_IMAGE) {
                    getInstance().mediation.disableProvider(AdType.IMAGE, name);
                }
                if ((type & MASK_VIDEO) == MASK_VIDEO) {
                    getInstance().mediation.disableProvider(AdType.VIDEO, name);
                }
                if ((type & MASK_INTERSTITIAL) == MASK_INTERSTITIAL) {
                    getInstance().mediation.disableProvider(AdType.INTERSTITIAL, name);
                }
                if ((type & MASK_REWARDED) == MASK_REWARDED) {
                    getInstance().mediation.disableProvider(AdType.REWARDED, name);
                }
                if ((type & MASK_NATIVE) == MASK_NATIVE) {
                    getInstance().mediation.disableProvider(AdType.NATIVE, name);
                }
                if ((type & MASK_BANNER) == MASK_BANNER) {
                    getInstance().mediation.disableProvider(AdType.BANNER, name);
                }
            }
        }

    }

    public static void loadInterstitial(String placement) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.loadInterstitial(placement);
    }


    /**
     * Passes a null zone.
     */
    public static void showInterstitialAd(String placement) {
        showInterstitialAd(placement, null);
    }

    public static void showInterstitialAd(String placement, String zone) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.showInterstitialAd(placement, zone);
    }

    /**
     * Uses no placement and a null zone.
     */
    public static void showInterstitialAd() {
        showInterstitialAdForZone(null);
    }

    public static void showInterstitialAdForZone(String zone) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.showInterstitialAdForZone(zone);
    }

    /**
     * The cast picks the Context overload; without it this call would resolve to itself and
     * recurse.
     */
    public static void loadNativeAd(Activity activity, NativeAds.AdLoadListener listener) {
        loadNativeAd((Context) activity, listener);
    }

    public static void loadNativeAd(Context context, NativeAds.AdLoadListener listener) {
        // Uses a null placement.
        loadNativeAd(context, null, listener);
    }

    public static void loadNativeAd(Context context, String placement, NativeAds.AdLoadListener listener) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.loadNativeAd(context, placement, listener);
    }

    /**
     * Same as the placement overload with a null placement.
     */
    public static void loadNativeAd(Context context,
                                    int width, boolean downloadImage, boolean downloadIcon, NativeAds.AdLoadListener listener) {
        loadNativeAd(context, null, width, downloadImage, downloadIcon, listener);
    }

    public static void loadNativeAd(Context context,
                                    String placement, int width, boolean downloadImage, boolean downloadIcon,
                                    NativeAds.AdLoadListener listener) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.loadNativeAd(context, placement, width, downloadImage, downloadIcon, listener);
    }

    public static boolean isAvailableAd(String placement) {
        return isAvailableAd(placement, null);
    }

    /**
     * Gives false before initialization.
     */
    public static boolean isAvailableAd(String placement, String zone) {
        if (!isSDKInitialized()) {
            return false;
        }
        return getInstance().mediation.isAvailableAd(placement, zone);
    }

    /**
     * Before initialization only one listener is kept, so a second call replaces the first; null
     * is not filtered out here and clears a pending listener.
     */
    private void setInterstitialListenerInternal(InterstitialListener listener) {
        if (mediation == null) {
            interstitialListener = listener;
        } else {
            mediation.setInterstitialListener(listener);
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        getInstance().setInterstitialListenerInternal(listener);
    }

    /**
     * Stored statically, so it works before or after initialization.
     */
    public static void setTestMode(Boolean isTestMode) {
        AdMediationSDK.isTestModeEnabled = isTestMode;
    }

    public static boolean isTestModeEnabled() {
        return isTestModeEnabled;
    }

    /**
     * resumed is cleared first so that the next resume notifies providers again; providers are
     * told to pause before the session is paused.
     */
    private void pause(Activity activity) {
        resumed = false;
        if (mediation == null) {
            return;
        }
        mediation.updateProvidersSDK(ProviderUpdateAction.PAUSE, activity);
        mediation.pauseSession();
    }

    public static void onPause(Activity activity) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().pause(activity);
    }

    /**
     * Always resumes the session, but notifies Utilities and providers only on the first resume
     * after creation, a pause or a destroy. For example, the sequence onResume, onResume, onPause,
     * onResume sends RESUME to providers twice.
     */
    private void resume(Activity activity) {
        if (mediation == null) {
            return;
        }
        mediation.resumeSession();
        if (resumed) {
            return;
        }
        resumed = true;
        Utilities.onResume();
        mediation.updateProvidersSDK(ProviderUpdateAction.RESUME, activity);
    }

    public static void onResume(Activity activity) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().resume(activity);
    }

    /**
     * Sends DESTROY to providers and pauses the session, but keeps this instance and its
     * Mediation; only the static destroy() drops the instance.
     */
    private void destroy(Activity activity) {
        resumed = false;
        if (mediation == null) {
            return;
        }
        mediation.updateProvidersSDK(ProviderUpdateAction.DESTROY, activity);
        mediation.pauseSession();
    }

    @SuppressWarnings("unused")
    public static void onDestroy(Activity activity) {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().destroy(activity);
    }

    /**
     * Stops caching and drops the instance, so isSDKInitialized turns false and the next call
     * creates a fresh one with no Mediation. The static held values, consent and test mode remain,
     * but a registered plugin name is lost with the instance.
     */
    public static void destroy() {
        if (!isSDKInitialized()) {
            return;
        }
        AdMediationSDK.stopCaching();
        AdMediationSDK.instance = null;
    }

    /**
     * Gives null before initialization, or when the Mediation has no rewarded format config.
     */
    public static RewardSettings getRewardSettings() {
        if (!isSDKInitialized()) {
            return null;
        }
        RewardAdFormatConfig config = getInstance().mediation.getRewardedAdFormatConfig();
        return config == null ? null : config.getSettings();
    }

    public static void setUserConsent(boolean isUserConsent) {
        // Kept after initialization too, so a re-initialization after destroy() applies the
        // latest choice.
        AdMediationSDK.gdprUserConsent = isUserConsent;
        if (isSDKInitialized()) {
            getInstance().mediation.setUserConsent(isUserConsent);
        }
    }

    public static void hideInterstitial() {
        if (!isSDKInitialized()) {
            return;
        }
        getInstance().mediation.hideInterstitial();
    }

    /**
     * Stored on the current instance and read when the initialize runnable runs, so it affects the
     * plugin only if registered before then.
     */
    public static void registerPluginName(PluginNameProvider provider) {
        getInstance().setPluginName(provider);
    }

    /**
     * Creates the instance if none exists, and returns null when no provider was registered.
     */
    public static String pluginName() {
        if (getInstance().pluginNameProvider != null) {
            return getInstance().pluginNameProvider.getValue();
        }
        return null;
    }


}
