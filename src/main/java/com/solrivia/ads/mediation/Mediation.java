/*
 * Coordinates ad mediation for one app session: it keeps consent, targeting and disabled-provider
 * settings, plus one manager for each interstitial, image, video, rewarded and native format. init
 * saves the activity and asks CredentialsService for credentials for the formats in the mask. On
 * success, onCredentialsLoaded stores the response, may start the in-house SDK by reflection, runs
 * onLoad to send stats, put the in-house network first and build provider priority lists, and then
 * notifies listeners. Later calls to cache, load, show or check availability are routed to
 * managers by ad-type string, mostly on the main thread. Config getters return null until
 * credentials have loaded.
 */
package com.solrivia.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrivia.ads.mediation.adbanner.BannerAdsManager;
import com.solrivia.ads.mediation.common.AdProvider;
import com.solrivia.ads.mediation.common.GDPRUserConsent;
import com.solrivia.ads.mediation.common.ProviderUpdateAction;
import com.solrivia.ads.mediation.common.TypeConverter;
import com.solrivia.ads.mediation.common.Utilities;
import com.solrivia.ads.mediation.interstitialads.InterstitialAdProviderPopulateBase;
import com.solrivia.ads.mediation.interstitialads.InterstitialAdTest;
import com.solrivia.ads.mediation.interstitialads.InterstitialAdsManager;
import com.solrivia.ads.mediation.interstitialads.InterstitialListener;
import com.solrivia.ads.mediation.interstitialads.rewarded.RewardedAdProviderPopulateBase;
import com.solrivia.ads.mediation.interstitialads.video.VideoAdProviderPopulate;
import com.solrivia.ads.mediation.logger.AdsATALog;
import com.solrivia.ads.mediation.nativeads.NativeAds;
import com.solrivia.ads.mediation.nativeads.NativeAdsManager;
import com.solrivia.toolkit.ListExt;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Implements MediationContext and passes itself to every manager and populator, so they read
 * config, consent, targeting and disabled providers through this object rather than from the
 * response directly.
 */
public final class Mediation implements MediationContext {

	/**
	 * Bit mask given to init; TypeConverter turns it into the format list for the credentials
	 * request, and it is sent back to initialization listeners.
	 */
	private int adTypeMask;
	private final CredentialsService credentialsService;
	/**
	 * Null until onCredentialsLoaded stores it; every config getter and isWaterFallInitialized
	 * treat null as not loaded yet.
	 */
	private volatile CredentialsResponse credentialsResponse;
	private final InterstitialAdsManager interstitialAdsManager;
	/**
	 * The four interstitial-style managers share one class, each running the waterfall for one
	 * format string: "interstitial", "image", "video" or "reward".
	 */
	private final InterstitialAdsManager imageAdsManager;
	private final InterstitialAdsManager videoAdsManager;
	private final InterstitialAdsManager rewardedAdsManager;
	private final NativeAdsManager nativeAdsManager;
	private final SessionLoggerService sessionLoggerService;
	private final StatService statService;
	private String sdkKey;
	/**
	 * Starts UNDEFINED, and isGDPRApplicable stays false while it is UNDEFINED, so stats are sent
	 * until the app records consent.
	 */
	private GDPRUserConsent gdprUserConsent = GDPRUserConsent.UNDEFINED;
	private final Map<String, String> targetingParams = new HashMap<>();
	/**
	 * Maps an ad-type string to provider names that isAdNetworkDisabled reports as disabled.
	 */
	private final Map<String, List<String>> disabledProviders = new HashMap<>();
	/**
	 * Weak so this object does not keep a finished activity alive; it starts empty, so getActivity
	 * returns null before init.
	 */
	private WeakReference<Activity> activityRef = new WeakReference<>(null);
	/**
	 * Blocks a second credentials request while one is pending; cleared by both the success and
	 * failure callbacks.
	 */
	private volatile boolean isInitializationStarted;
	private volatile boolean isStatSent;
	/**
	 * Set only when credentials load successfully and never cleared, so later listeners get a
	 * success callback straight away.
	 */
	private volatile boolean isInitialized;
	private boolean isManualInterstitialLoadingMode = false;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Plain lists; added to by the add methods and iterated by notifyListeners and
	 * notifyBannerListeners.
	 */
	private final List<InitializationListener> listeners = new ArrayList<>();
	private final List<BannerAdsManager> bannerListeners = new ArrayList<>();

	/**
	 * Each manager receives this object as its context; credentials are fetched later by init, not
	 * here.
	 */
	public Mediation(CredentialsService credentialsService, StatService statService, LogService logService) {
		this.credentialsResponse = null;
		this.credentialsService = credentialsService;
		this.statService = statService;
		this.sessionLoggerService = new SessionLoggerService(logService);
		this.interstitialAdsManager = new InterstitialAdsManager(this, logService);
		this.imageAdsManager = new InterstitialAdsManager(this, logService);
		this.videoAdsManager = new InterstitialAdsManager(this, logService);
		this.rewardedAdsManager = new InterstitialAdsManager(this, logService);
		this.nativeAdsManager = new NativeAdsManager(this, logService);
	}

	/**
	 * Any call moves consent out of UNDEFINED, which lets the server's GDPR flag take effect in
	 * isGDPRApplicable.
	 */
	public void setUserConsent(boolean allowAdsPersonalization) {
		this.gdprUserConsent = allowAdsPersonalization ? GDPRUserConsent.CONSENT : GDPRUserConsent.NOT_CONSENT;
	}

	/**
	 * A later put for the same key replaces the earlier value.
	 */
	public void setTargetingParam(String key, String value) {
		this.targetingParams.put(key, value);
	}

	/**
	 * Creates the list for a type on first use and ignores duplicates, so disableProvider("video",
	 * "X") twice leaves ["X"].
	 */
	public void disableProvider(String adType, String providerName) {
		List<String> providers = this.disabledProviders.get(adType);
		if (providers == null) {
			providers = new ArrayList<>();
			this.disabledProviders.put(adType, providers);
		}

		if (!providers.contains(providerName)) {
			providers.add(providerName);
		}
	}

	/**
	 * The same listener goes to all four interstitial-style managers; the native manager is not
	 * given it.
	 */
	public void setInterstitialListener(InterstitialListener listener) {
		this.interstitialAdsManager.setInterstitialListener(listener);
		this.imageAdsManager.setInterstitialListener(listener);
		this.videoAdsManager.setInterstitialListener(listener);
		this.rewardedAdsManager.setInterstitialListener(listener);
	}

	/**
	 * A listener added after success is called at once with the stored mask; one added earlier
	 * waits for notifyListeners, and one added after a failure hears nothing until a later attempt
	 * ends.
	 */
	public void addInitializationListener(final InitializationListener listener) {
		this.listeners.add(listener);
		if (this.isInitialized) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					listener.onInitializationSuccess(Mediation.this.adTypeMask);
				}
			});
		}
	}

	public void removeInitializationListener(InitializationListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Same late-registration rule as addInitializationListener, but for banner managers, which
	 * receive this object instead of the mask.
	 */
	public void addBannerInitializationListener(final BannerAdsManager listener) {
		this.bannerListeners.add(listener);
		if (this.isInitialized) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					listener.onInitializationSuccess(Mediation.this);
				}
			});
		}
	}

	public void removeBannerInitializationListener(BannerAdsManager listener) {
		this.bannerListeners.remove(listener);
	}

	/**
	 * Each callback runs through runOnMainThread; banner listeners are notified after the plain
	 * listeners, with the same outcome.
	 */
	private void notifyListeners(final int adTypeMask, boolean isInitSuccess) {
		for (final InitializationListener listener : this.listeners) {
			if (isInitSuccess) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onInitializationSuccess(adTypeMask);
					}
				});
			} else {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onInitializationFail(adTypeMask);
					}
				});
			}
		}
		notifyBannerListeners(isInitSuccess);
	}

	private void notifyBannerListeners(boolean isInitSuccess) {
		for (final BannerAdsManager listener : this.bannerListeners) {
			if (isInitSuccess) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onInitializationSuccess(Mediation.this);
					}
				});
			} else {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onInitializationFail(Mediation.this);
					}
				});
			}
		}
	}

	private Activity getActivity() {
		return this.activityRef.get();
	}

	/**
	 * The activity reference is replaced even while a request is pending, so later calls use the
	 * newest activity; the managers get it only when a new attempt starts.
	 */
	public void init(final Activity activity, String sdkKey, final int adTypeMask, final boolean startCachingImmediately) {
		this.activityRef = new WeakReference<>(activity);
		if (this.isInitializationStarted) {
			return;
		}
		this.interstitialAdsManager.setActivity(activity);
		this.imageAdsManager.setActivity(activity);
		this.videoAdsManager.setActivity(activity);
		this.rewardedAdsManager.setActivity(activity);
		this.sdkKey = sdkKey;
		this.adTypeMask = adTypeMask;
		this.isInitializationStarted = true;

		// When Utilities.checkBasePermissions fails, no credentials are requested and no listener
		// is notified.
		if (!Utilities.checkBasePermissions(activity)) {
			return;
		}

		AdFormat[] reserveAdTypes = TypeConverter.getAdTypeListFromMask(adTypeMask);
		// Both callbacks forward the mask and caching flag captured here to the public handlers
		// below.
		this.credentialsService.loadCedentials(reserveAdTypes, new CredentialsService.OnCredentialsLoadListener() {
			@Override
			public void onCredentialsLoaded(CredentialsResponse credentialsResponse) {
				Mediation.this.onCredentialsLoaded(adTypeMask, startCachingImmediately, credentialsResponse);
			}

			@Override
			public void onCredentialsLoadFailed(String message) {
				Mediation.this.onCredentialsLoadFailed(adTypeMask, message);
			}
		});
	}

	/**
	 * Stores the response first because onLoad, injectInHouseIfNeeded and every config getter read
	 * the field; listeners are notified only after the provider lists are built.
	 */
	public void onCredentialsLoaded(int adTypeMask, boolean startCachingImmediately, CredentialsResponse credentialsResponse) {
		this.credentialsResponse = credentialsResponse;
		this.isInitializationStarted = false;
		this.isInitialized = true;

		Activity activity = getActivity();
		if (activity != null) {
			// Only done while the weakly held activity is still alive.
			Utilities.findAndRemoveInHouseClickId(activity);
		}

		boolean isInHouseSDKUsed = credentialsResponse.isUseInhouse();
		AdsATALog.i("use_inhouse: " + isInHouseSDKUsed);

		if (activity != null && isInHouseSDKUsed) {
			// Consent is passed as true unless it is NOT_CONSENT, so UNDEFINED counts as consent
			// here.
			initializeInHouse(activity, this.sdkKey, adTypeMask, this.getGdprUserConsent() != GDPRUserConsent.NOT_CONSENT);
		}

		onLoad(credentialsResponse, startCachingImmediately);

		notifyListeners(adTypeMask, true);
	}

	/**
	 * Calls the static initializeSDK with a null receiver; any Throwable, including a missing
	 * class, is swallowed and init continues without it.
	 */
	private void initializeInHouse(Activity activity, String sdkKey, int adTypeMask, boolean isUserConsent) {
		try {
			// The in-house SDK is optional and only reachable by reflection
			Class<?> inHouseClass = Class.forName("com.solrivia.ads.inhouse.InHouse");
			Method inhouseInitialize = inHouseClass.getDeclaredMethod("initializeSDK",
					Activity.class, String.class, int.class, boolean.class);
			inhouseInitialize.invoke(null, activity, sdkKey, adTypeMask, isUserConsent);
		} catch (Throwable ignore) { }
	}

	/**
	 * Clears the pending flag so init can be retried; isInitialized and the stored response are
	 * left unchanged.
	 */
	public void onCredentialsLoadFailed(int adTypeMask, String message) {
		this.isInitializationStarted = false;
		AdsATALog.i("WARNING: " + message);

		notifyListeners(adTypeMask, false);
	}

	/**
	 * The in-house entry is injected before any priority list is built so that it appears in those
	 * lists; each format is set up only if the response has a config for it.
	 */
	private void onLoad(CredentialsResponse credentialsResponse, boolean startCachingImmediately) {
		sendStat();

		injectInHouseIfNeeded(credentialsResponse);

		AdsATALog.i(credentialsResponse.toString());

		if (credentialsResponse.getInterstitialAdFormatConfig() != null) {
			this.interstitialAdsManager.createProviderPriorityLists("interstitial",
					new InterstitialAdProviderPopulateBase(this, "interstitial"), startCachingImmediately);
		}

		if (credentialsResponse.getVideoAdFormatConfig() != null) {
			this.videoAdsManager.createProviderPriorityLists("video",
					new VideoAdProviderPopulate(this, "video"), startCachingImmediately);
		}

		if (credentialsResponse.getImageAdFormatConfig() != null) {
			this.imageAdsManager.createProviderPriorityLists("image",
					new InterstitialAdProviderPopulateBase(this, "image"), startCachingImmediately);
		}

		if (credentialsResponse.getRewardAdFormatConfig() != null) {
			this.rewardedAdsManager.createProviderPriorityLists("reward",
					new RewardedAdProviderPopulateBase(this, "reward"), startCachingImmediately);
		}

		if (credentialsResponse.getNativeAdFormatConfig() != null) {
			this.nativeAdsManager.createProviderPriorityList();
		}
	}

	/**
	 * Reads configs through getAdFormatConfig, which needs credentialsResponse to be set already;
	 * "audio" maps to no config and is skipped.
	 */
	private void injectInHouseIfNeeded(CredentialsResponse credentialsResponse) {
		if (!isInHouseUsed()) {
			return;
		}

		for (String type : this.getAllTypes()) {
			AdFormatConfig adFormatConfig = this.getAdFormatConfig(type);
			if (adFormatConfig != null) {
				// Index 0 places the in-house network at the head of each format's network list.
				adFormatConfig.getAdNetworksConfigs().add(0, getInHouseAdNetworkConfig());
			}
		}
	}

	/**
	 * Builds a new instance on each call with a fixed weight of 999, so no two format lists share
	 * the same config object.
	 */
	private AdNetworkConfig getInHouseAdNetworkConfig() {
		return new AdNetworkConfig.Builder(AdProvider.INHOUSE_ID, AdProvider.INHOUSE)
				.weight(999)
				.build();
	}

	/**
	 * Sends at most once per instance; it is skipped only when GDPR applies and consent is
	 * NOT_CONSENT, and a skip leaves isStatSent false so a later load can send. For example, a
	 * GDPR flag from the server with consent still UNDEFINED gives isGDPRApplicable false, so the
	 * stat is sent.
	 */
	private void sendStat() {
		if (this.isStatSent) {
			return;
		}
		if (isGDPRApplicable()) {
			GDPRUserConsent userConsent = this.getGdprUserConsent();
			if (userConsent == GDPRUserConsent.NOT_CONSENT) {
				return;
			}
		}
		this.statService.send();
		this.isStatSent = true;
	}

	@Override
	public String getSdkKey() {
		return sdkKey;
	}

	public void resumeSession() {
		this.sessionLoggerService.resumeSession();
	}

	public void pauseSession() {
		this.sessionLoggerService.pauseSession();
	}

	/**
	 * Starts providers only for managers that are initialized and not already started, so calling
	 * it twice does not restart a running waterfall.
	 */
	public void startCaching() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (Mediation.this.interstitialAdsManager.isInitialized() && !Mediation.this.interstitialAdsManager.isInitializationStarted()) {
					Mediation.this.interstitialAdsManager.initializeAllProviders();
				}

				if (Mediation.this.imageAdsManager.isInitialized() && !Mediation.this.imageAdsManager.isInitializationStarted()) {
					Mediation.this.imageAdsManager.initializeAllProviders();
				}

				if (Mediation.this.videoAdsManager.isInitialized() && !Mediation.this.videoAdsManager.isInitializationStarted()) {
					Mediation.this.videoAdsManager.initializeAllProviders();
				}

				if (Mediation.this.rewardedAdsManager.isInitialized() && !Mediation.this.rewardedAdsManager.isInitializationStarted()) {
					Mediation.this.rewardedAdsManager.initializeAllProviders();
				}
			}
		});
	}

	/**
	 * Only the manager whose string matches adType is started; an unknown type does nothing.
	 */
	public void startCaching(final String adType) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (Mediation.this.interstitialAdsManager.isInitialized() && !Mediation.this.interstitialAdsManager.isInitializationStarted() && adType.equals("interstitial"))
					Mediation.this.interstitialAdsManager.initializeAllProviders();

				if (Mediation.this.imageAdsManager.isInitialized() && !Mediation.this.imageAdsManager.isInitializationStarted() && adType.equals("image"))
					Mediation.this.imageAdsManager.initializeAllProviders();

				if (Mediation.this.videoAdsManager.isInitialized() && !Mediation.this.videoAdsManager.isInitializationStarted() && adType.equals("video"))
					Mediation.this.videoAdsManager.initializeAllProviders();

				if (Mediation.this.rewardedAdsManager.isInitialized() && !Mediation.this.rewardedAdsManager.isInitializationStarted() && adType.equals("reward"))
					Mediation.this.rewardedAdsManager.initializeAllProviders();
			}
		});
	}

	/**
	 * Stops every initialized manager, whether or not caching had started.
	 */
	public void stopCaching() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (Mediation.this.interstitialAdsManager.isInitialized()) {
					Mediation.this.interstitialAdsManager.stop();
				}

				if (Mediation.this.imageAdsManager.isInitialized()) {
					Mediation.this.imageAdsManager.stop();
				}

				if (Mediation.this.videoAdsManager.isInitialized()) {
					Mediation.this.videoAdsManager.stop();
				}

				if (Mediation.this.rewardedAdsManager.isInitialized()) {
					Mediation.this.rewardedAdsManager.stop();
				}
			}
		});
	}

	/**
	 * ANDs the started state over the initialized managers only and starts from true, so it
	 * returns true when none is initialized. With interstitial started and video initialized but
	 * not started, the result is false.
	 */
	public boolean isCachingStarted() {
		boolean isCachingStarted = true;
		if (this.interstitialAdsManager.isInitialized()) {
			isCachingStarted &= this.interstitialAdsManager.isInitializationStarted();
		}
		if (this.imageAdsManager.isInitialized()) {
			isCachingStarted &= this.imageAdsManager.isInitializationStarted();
		}
		if (this.videoAdsManager.isInitialized()) {
			isCachingStarted &= this.videoAdsManager.isInitializationStarted();
		}
		if (this.rewardedAdsManager.isInitialized()) {
			isCachingStarted &= this.rewardedAdsManager.isInitializationStarted();
		}
		return isCachingStarted;
	}

	/**
	 * Returns false for an unknown type or for a manager that is not initialized; "interstitial"
	 * never falls back to the video or image manager here.
	 */
	public boolean isCachingStarted(String adType) {
		if (adType.equals("interstitial") && this.interstitialAdsManager.isInitialized()) {
			return this.interstitialAdsManager.isInitializationStarted();
		}
		if (adType.equals("image") && this.imageAdsManager.isInitialized()) {
			return this.imageAdsManager.isInitializationStarted();
		}
		if (adType.equals("video") && this.videoAdsManager.isInitialized()) {
			return this.videoAdsManager.isInitializationStarted();
		}
		return adType.equals("reward") && this.rewardedAdsManager.isInitialized() && this.rewardedAdsManager.isInitializationStarted();
	}

	/**
	 * The flags report whether credentials have loaded and whether the response marks the app as
	 * moderated; "interstitial" and "image" both show the image test ad.
	 */
	public void displayTestAd(Activity activity, String adType) {
		boolean isWaterFallInitialized = this.isWaterFallInitialized();
		boolean isModerated = this.isModerated();
		if (adType.equals("image") || adType.equals("interstitial")) {
			InterstitialAdTest.displayTestImage(activity, isWaterFallInitialized, isModerated);
		}

		if (adType.equals("video")) {
			InterstitialAdTest.displayTestVideo(activity, isWaterFallInitialized, isModerated);
		}

		if (adType.equals("reward")) {
			InterstitialAdTest.displayTestRewarded(activity, isWaterFallInitialized, isModerated);
		}
	}

	/**
	 * Does nothing without a live activity or a network connection; otherwise loadNext runs only
	 * on the matching initialized manager.
	 */
	public void loadInterstitial(final String adType) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (!Utilities.isNetworkConnected(activity)) {
			return;
		}

		this.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (Mediation.this.interstitialAdsManager.isInitialized() && adType.equals("interstitial"))
					Mediation.this.interstitialAdsManager.loadNext();

				if (Mediation.this.imageAdsManager.isInitialized() && adType.equals("image"))
					Mediation.this.imageAdsManager.loadNext();

				if (Mediation.this.videoAdsManager.isInitialized() && adType.equals("video"))
					Mediation.this.videoAdsManager.loadNext();

				if (Mediation.this.rewardedAdsManager.isInitialized() && adType.equals("reward"))
					Mediation.this.rewardedAdsManager.loadNext();
			}
		});
	}

	/**
	 * Same activity and network preconditions as loadInterstitial; routing happens on the main
	 * thread.
	 */
	public void showInterstitialAd(final String adType, final String subAdType) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (!Utilities.isNetworkConnected(activity)) {
			return;
		}

		this.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (AdMediationSDK.isTestModeEnabled()) {
					// "interstitial" shows the image test ad, as the zone path does; "video" and
					// "reward" have their own; test mode with any other type shows nothing.
					displayTestAd(activity, adType);
				} else if (adType.equals("reward")) {
					// "reward" is routed without checking initialization, unlike image and video.
					Mediation.this.rewardedAdsManager.showInterstitial(adType, subAdType);
				} else if (adType.equals("image") && Mediation.this.imageAdsManager.isInitialized()) {
					Mediation.this.imageAdsManager.showInterstitial(adType, subAdType);
				} else if (adType.equals("video") && Mediation.this.videoAdsManager.isInitialized()) {
					Mediation.this.videoAdsManager.showInterstitial(adType, subAdType);
				} else {
					// Reached for "interstitial", for unknown types, and for image or video when
					// that manager is not initialized.
					Mediation.this.interstitialAdsManager.showInterstitial(adType, subAdType);
				}
			}
		});
	}

	/**
	 * An initialized interstitial manager takes precedence; otherwise image and video compete by
	 * their highest available weight.
	 */
	public void showInterstitialAdForZone(final String zoneId) {
		Utilities.checkActivityLifeCycleSync();
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (!Utilities.isNetworkConnected(activity)) {
			return;
		}

		this.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (AdMediationSDK.isTestModeEnabled()) {
					displayTestAd(activity, "image");
					return;
				}

				if (Mediation.this.interstitialAdsManager.isInitialized()) {
					Mediation.this.interstitialAdsManager.showInterstitial(zoneId);
					return;
				}

				// Both weights are read even for managers that are not initialized, but they are
				// only used when both exist. With image 10 and video 7, image is shown; with 5 and
				// 5, video is shown.
				int highestImageWeight = Mediation.this.imageAdsManager.getHighestAvailableWeight();
				int highestVideoWeight = Mediation.this.videoAdsManager.getHighestAvailableWeight();

				boolean imageExist = Mediation.this.imageAdsManager.isInitialized();
				boolean videoExist = Mediation.this.videoAdsManager.isInitialized();

				// With both initialized the higher available weight wins (video on a tie); with one,
				// that one; with neither, the interstitial manager.
				if ((imageExist && videoExist) && (highestImageWeight > highestVideoWeight) || imageExist && !videoExist) {
					Mediation.this.imageAdsManager.showInterstitial("image", zoneId);
				} else if (videoExist) {
					Mediation.this.videoAdsManager.showInterstitial("video", zoneId);
				} else {
					Mediation.this.interstitialAdsManager.showInterstitial(zoneId);
				}
			}
		});
	}

	/**
	 * Runs the check on the main thread and blocks the caller until it returns; on the main thread
	 * it runs inline, so get returns at once. Any failure, including interruption, yields false.
	 */
	public boolean isAvailableAd(final String adType, final String zone) {

		Callable<Boolean> callable = new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (adType.equals("reward"))
					return Mediation.this.rewardedAdsManager.isAvailable(adType, zone);

				// Interstitial requests fall back to video or image when the interstitial manager is not initialized
				if ((adType.equals("video") || (adType.equals("interstitial") && !Mediation.this.interstitialAdsManager.isInitialized())) && Mediation.this.videoAdsManager.isInitialized())
					return Mediation.this.videoAdsManager.isAvailable(adType, zone);

				if ((adType.equals("image") || (adType.equals("interstitial") && !Mediation.this.interstitialAdsManager.isInitialized())) && Mediation.this.imageAdsManager.isInitialized())
					return Mediation.this.imageAdsManager.isAvailable(adType, zone);

				// Reached when the fallback manager is also not initialized, or for "interstitial"
				// when its own manager is initialized.
				if (adType.equals("interstitial") || adType.equals("video") || adType.equals("image"))
					return Mediation.this.interstitialAdsManager.isAvailable(adType, zone);

				if (adType.equals("banner")) {
					return BannerAdsManager.isBannerAvailable();
				}

				if (adType.equals("native")) {
					return Mediation.this.nativeAdsManager.isInitialized();
				}

				return false;
			}
		};
		// FutureTask is both the Runnable posted to the main thread and the Future whose get
		// returns the callable's value.
		FutureTask<Boolean> task = new FutureTask<>(callable);

		this.runOnMainThread(task);

		boolean result = false;
		try {
			result = task.get();
		} catch (Throwable ignored) {}

		return result;
	}

	/**
	 * Runs on the calling thread, unlike show and cache calls, and dismisses every manager that is
	 * currently showing.
	 */
	public void hideInterstitial() {
		if (this.interstitialAdsManager.isShowing()) {
			this.interstitialAdsManager.dismiss();
		}
		if (this.imageAdsManager.isShowing()) {
			this.imageAdsManager.dismiss();
		}
		if (this.videoAdsManager.isShowing()) {
			this.videoAdsManager.dismiss();
		}
		if (this.rewardedAdsManager.isShowing()) {
			this.rewardedAdsManager.dismiss();
		}
	}


	/**
	 * Forwards only to initialized interstitial-style managers; the native manager is not updated.
	 */
	public void updateProvidersSDK(ProviderUpdateAction updateActionType, Activity activity) {
		AdsATALog.i("Activity.updateProvidersSDK(" + updateActionType + ")");
		if (this.interstitialAdsManager.isInitialized()) {
			this.interstitialAdsManager.updateProvidersSDK(updateActionType, activity);
		}
		if (this.imageAdsManager.isInitialized()) {
			this.imageAdsManager.updateProvidersSDK(updateActionType, activity);
		}
		if (this.videoAdsManager.isInitialized()) {
			this.videoAdsManager.updateProvidersSDK(updateActionType, activity);
		}
		if (this.rewardedAdsManager.isInitialized()) {
			this.rewardedAdsManager.updateProvidersSDK(updateActionType, activity);
		}
	}

	/**
	 * Defaults to one ad, no autoload and cached images.
	 */
	public void loadNativeAd(Context activityCtx, String placeType, NativeAds.AdLoadListener adLoadListener) {
		nativeAdsManager.loadAd(activityCtx, placeType, 1, false, true, adLoadListener);
	}

	public void loadNativeAd(Context activityCtx, String placeType, int maxLoadCount, boolean autoload, boolean cacheImages, NativeAds.AdLoadListener adLoadListener) {
		nativeAdsManager.loadAd(activityCtx, placeType, maxLoadCount, autoload, cacheImages, adLoadListener);
	}

	/**
	 * Work requested from the main thread finishes before the caller continues; work from other
	 * threads runs later, once the main looper reaches it.
	 */
	private void runOnMainThread(Runnable runnable) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	/**
	 * True only when credentials have loaded, the server marks GDPR as applicable and the app has
	 * recorded either consent choice.
	 */
	@Override
	public boolean isGDPRApplicable() {
		return (this.credentialsResponse != null && this.credentialsResponse.isGDPRApplicable() && this.gdprUserConsent != GDPRUserConsent.UNDEFINED);
	}

	@Override
	public GDPRUserConsent getGdprUserConsent() {
		return this.gdprUserConsent;
	}

	/**
	 * Reports unmuted until credentials load.
	 */
	@Override
	public boolean isMute() {
		if (this.credentialsResponse == null) {
			return false;
		}
		return this.credentialsResponse.isMute();
	}

	/**
	 * Exposed to the managers through MediationContext; it is changed only by
	 * setManualInterstitialLoadingMode.
	 */
	@Override
	public boolean isManualInterstitialLoadingMode() {
		return this.isManualInterstitialLoadingMode;
	}

	public void setManualInterstitialLoadingMode(boolean enabled) {
		this.isManualInterstitialLoadingMode = enabled;
	}

	/**
	 * Returns null for a key that was never set.
	 */
	@Override
	public String getTargetingParam(String key) {
		return this.targetingParams.get(key);
	}

	/**
	 * This and the other format getters return null before credentials load, and also when the
	 * response has no config for that format.
	 */
	@Override
	public AdFormatConfig getBannerAdFormatConfig() {
		if (credentialsResponse == null) {
			return null;
		}
		return this.credentialsResponse.getBannerAdFormatConfig();
	}

	@Override
	public InterstitialAdFormatConfig getImageAdFormatConfig() {
		if (credentialsResponse == null) {
			return null;
		}
		return this.credentialsResponse.getImageAdFormatConfig();
	}

	@Override
	public InterstitialAdFormatConfig getInterstitialAdFormatConfig() {
		if (credentialsResponse == null) {
			return null;
		}
		return this.credentialsResponse.getInterstitialAdFormatConfig();
	}

	@Override
	public InterstitialAdFormatConfig getVideoAdFormatConfig() {
		if (credentialsResponse == null) {
			return null;
		}
		return this.credentialsResponse.getVideoAdFormatConfig();
	}

	@Override
	public RewardAdFormatConfig getRewardedAdFormatConfig() {
		if (credentialsResponse == null) {
			return null;
		}
		return this.credentialsResponse.getRewardAdFormatConfig();
	}

	@Override
	public AdFormatConfig getNativeAdFormatConfig() {
		if (credentialsResponse == null) {
			return null;
		}
		return this.credentialsResponse.getNativeAdFormatConfig();
	}

	/**
	 * A new array on each call; "audio" has no branch in getAdFormatConfig, so its config is
	 * always null.
	 */
	private String[] getAllTypes() {
		return new String[] {
				"audio",
				"banner",
				"image",
				"interstitial",
				"video",
				"reward",
				"native"
		};
	}


	/**
	 * Keys only the types whose network list contains the named network, taking the first match in
	 * each.
	 */
	@Override
	public Map<String, AdNetworkConfig> getAdNetworkConfigForAllTypes(String adNetWork) {
		Map<String, AdNetworkConfig> result = new HashMap<String, AdNetworkConfig>();

		for (String type : getAllTypes()) {
			AdNetworkConfig adNetworkConfig = getAdNetworkConfig(adNetWork, type);
			if (adNetworkConfig != null) {
				result.put(type, adNetworkConfig);
			}
		}
		return result;
	}

	/**
	 * Returns the first config whose name matches, in list order, so an in-house entry injected at
	 * index 0 is found before any later one with the same name.
	 */
	@Override
	public AdNetworkConfig getAdNetworkConfig(String adNetWork, String type) {
		AdFormatConfig adFormatConfig = getAdFormatConfig(type);
		if (adFormatConfig == null) {
			return null;
		}
		for (AdNetworkConfig config : adFormatConfig.getAdNetworksConfigs()) {
			if (config.getName().equals(adNetWork)) {
				return config;
			}
		}
		return null;
	}

	/**
	 * False when nothing has been disabled for the type.
	 */
	@Override
	public boolean isAdNetworkDisabled(String adType, String inResponseNetworkName) {
		List<String> list = disabledProviders.get(adType);
		if (list == null) {
			return false;
		}
		return list.contains(inResponseNetworkName);
	}

	/**
	 * Unknown type strings, including "audio", fall through to null.
	 */
	@Override
	public AdFormatConfig getAdFormatConfig(String adType) {
		switch (adType) {
			case "banner" : return getBannerAdFormatConfig();
			case "interstitial": return getInterstitialAdFormatConfig();
			case "reward": return getRewardedAdFormatConfig();
			case "image": return getImageAdFormatConfig();
			case "video": return getVideoAdFormatConfig();
			case "native": return getNativeAdFormatConfig();
		}
		return null;
	}

	/**
	 * Returns an empty string when the type has no config; otherwise the network ids, in list
	 * order and including any injected in-house entry, go to SessionIdGenerator.
	 */
	@Override
	public String generateSessionId(String adType) {

		AdFormatConfig conf = getAdFormatConfig(adType);
		if (conf == null) {
			return "";
		}

		List<Integer> list = ListExt.map(conf.getAdNetworksConfigs(), new ListExt.Mapper<AdNetworkConfig, Integer>() {
			@Override
			public Integer map(AdNetworkConfig object) {
				return object.getId();
			}
		});
		return SessionIdGenerator.generateSessionId(list);
	}

	/**
	 * False before credentials load, even if the server would enable the in-house SDK.
	 */
	@Override
	public boolean isInHouseUsed() {
		if (credentialsResponse == null) {
			return false;
		}
		return this.credentialsResponse.isUseInhouse();
	}

	/**
	 * True once any credentials response has been stored, and never reset afterwards.
	 */
	@Override
	public boolean isWaterFallInitialized() {
		return this.credentialsResponse != null;
	}

	/**
	 * False before credentials load; afterwards it returns the response's moderation flag.
	 */
	@Override
	public boolean isModerated() {
		if (credentialsResponse == null) {
			return false;
		}
		return this.credentialsResponse.isModerate();
	}


}
