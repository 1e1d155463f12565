/*
 * Runs a banner ad waterfall: after the mediation SDK reports success, it builds an ordered list
 * of banner providers and starts them one at a time from index 0. Each provider SDK is started on
 * the main thread under a five-second init timeout. Provider callbacks arrive through the Listener
 * methods and move the shared adProviderIndex. Failures and timeouts go through
 * nextProviderToShowAd, which advances and wraps, pauses between passes and stops after too many.
 * Loaded views go to OnAdViewListener and events go to BannerListener, both on the main thread,
 * while outcomes are sent to LogService.
 */
package com.solrivia.ads.mediation.adbanner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrivia.ads.base.AndroidAdIdService;
import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.AdMediationSDK;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.DefaultSdkLogDatabaseService;
import com.solrivia.ads.mediation.DefaultSdkLogWebService;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.MediationSdkConfigProvider;
import com.solrivia.ads.mediation.SdkLog;
import com.solrivia.ads.mediation.common.ProviderUpdateAction;
import com.solrivia.ads.mediation.common.Utilities;
import com.solrivia.ads.mediation.interstitialads.InitializationState;
import com.solrivia.ads.mediation.logger.AdsATALog;
import com.solrivia.http.SimpleHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Serves three roles: the SDK's init listener, the Listener every provider calls back, and the
 * BannerInfoProvider that providers query for size, container dimensions and whether they are the
 * current or first entry.
 */
public final class BannerAdsManager implements BannerInitializationListener,
							BannerProvider.Listener, BannerProvider.BannerInfoProvider {
	
	/** The interface for notify listener about load ad view. */
	public interface OnAdViewListener {
		/** Notification for listener that BannerView available and must be shown. */
		void onAdView(final View bannerView, final ViewGroup.LayoutParams layoutParams);
	}

	/** The interface for getting banner container width and height. */
	public interface BannerContainerInfoProvider {
		/**
		 * Calculates and returns width in dp units.
		 *
		 * @return Width of the container in dp units.
		 *
		 */
		int getBannerContainerWidthDp();
		/**
		 * Calculates and returns height in dp units.
		 *
		 * @return Height of the container in dp units.
		 *
		 */
		int getBannerContainerHeightDp();
		/**
		 * Calculates and returns width in px units.
		 *
		 * @return Width of the container in px units.
		 *
		 */
		int getBannerContainerWidthPx();
		/**
		 * Calculates and returns height in px units.
		 *
		 * @return Height of the container in px units.
		 *
		 */
		int getBannerContainerHeightPx();

		/**
		 * Returns the number of child views in the container.
		 *
		 * @return Number of the child views.
		 *
		 */
		int getChildCount();
	}

	/**
	 * Whether a banner ad is currently loaded.
	 */
	static Boolean isBannerAvailable = false;
	
	/**
	 * Seconds to wait before the next switch at each full pass of switches; see
	 * nextProviderToShowAd.
	 */
	private final static int TIMEOUT_SEC = 15;
	/**
	 * Seconds a started provider gets before startCheckInit moves on if no banner loaded.
	 */
	private final static int INIT_TIMEOUT_SEC = 5;
	/**
	 * Pass limit: once attemptNextCount divided by the list size exceeds this, switching stops;
	 * with 3 providers that happens at 33 switches.
	 */
	private final static int ATTEMPT_COUNT = 10;

	private final Context context;

	private final OnAdViewListener onAdViewListener;

	private final BannerContainerInfoProvider bannerContainerInfoProvider;

	/**
	 * Null until onInitializationSuccess runs; sendLog drops entries until then.
	 */
	private LogService logService = null;

	/**
	 * Waterfall order; index 0 is started first and is what isProviderHighestECPM compares
	 * against. createProviderPriorityLists replaces it with a new list rather than mutating it.
	 */
	private List<BannerProvider> adProvidersList = new ArrayList<>();

	/**
	 * Position of the provider being tried; wrapped to 0 when it passes the end, and set to -1
	 * only briefly in loadNextAd's fallback.
	 */
	private int adProviderIndex = 0;
	/**
	 * Provider switches since the last load success; reset by onLoadSuccess and when the pass
	 * limit is hit.
	 */
	private int attemptNextCount = 0;

	/**
	 * Not pushed to providers; they read it through getSize.
	 */
	private AdSize adSize = AdSize.BANNER_320x50;
	private String zone;

	/**
	 * A non-null worker/future pair means a check is pending. A pending init check is replaced
	 * when the next provider starts; a pending restart blocks scheduling another.
	 */
	private ScheduledExecutorService bannerInitWorker;
	private ScheduledFuture bannerInitFuture;
	private ScheduledExecutorService bannerReInitWorker;
	private ScheduledFuture bannerReInitFuture;
	private BannerListener bannerListener;

	/**
	 * Empty until a non-empty waterfall is built; load results are logged under it, some with an
	 * _X suffix.
	 */
	private String sessionId = "";

	/**
	 * Lets scheduler threads and other callers hand work to the main looper.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	protected BannerAdsManager(Context context, OnAdViewListener onAdViewListener,
							   BannerContainerInfoProvider bannerInfoProvider) {
		this.context = context;
		this.onAdViewListener = onAdViewListener;
		this.bannerContainerInfoProvider = bannerInfoProvider;
	}
	
	/**
	 * Reads a static flag, so the value is shared by every manager instance.
	 */
	public static boolean isBannerAvailable() {
		return isBannerAvailable;
	}

	public void setZone(String zone){
		this.zone = zone;
	}
	
	public void setSize(AdSize size) {
		adSize = size;
	}

	@Override
	public AdSize getSize(){
		return adSize;
	}
	
	public void setBannerListener(BannerListener listener) {
		this.bannerListener = listener;
	}

	/**
	 * Builds the log pipeline from the SDK key: a web sender backed by an HTTP client and config
	 * provider, plus a local database store, both given to LogService.
	 */
	private void createLogService(Context context, String sdkKey){
		SimpleHttpClient webClient = new SimpleHttpClient();
		AndroidAdIdService idService = new AndroidAdIdService(context);
		MediationSdkConfigProvider configProvider = new MediationSdkConfigProvider(context, sdkKey, null, idService);
		DefaultSdkLogWebService webService = new DefaultSdkLogWebService(webClient, configProvider);
		DefaultSdkLogDatabaseService databaseService = new DefaultSdkLogDatabaseService(context);
		logService = new LogService(webService, databaseService);
	}

	/**
	 * Registers for the SDK callback that starts the whole flow.
	 */
	void attach() {
		AdMediationSDK.addBannerInitializationListener(this);
	}

	void detach() {
        AdMediationSDK.removeBannerInitializationListener(this);
	}

	@Override
	public void onInitializationSuccess(final MediationContext context) {
		// Created before either branch, so the test banner path also gets a log service.
		createLogService(this.context, context.getSdkKey());
		
		// Test mode shows a BannerAdTest view built from the waterfall and moderation flags, and
		// builds no providers.
		if (AdMediationSDK.isTestModeEnabled()) {
			BannerAdTest adView = new BannerAdTest(this.context, adSize);
			final boolean isWaterFallInitialized = context.isWaterFallInitialized();
			final boolean isModerated = context.isModerated();
			adView.createBanner(isWaterFallInitialized, isModerated);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			onAdViewListener.onAdView(adView, layoutParams);
		} else {
			// Outside test mode, builds the waterfall and starts its first provider.
			createProviderPriorityLists(context);
		}
	}

	@Override
	public void onInitializationFail(MediationContext context)  {  }
	
	@Override
	public boolean isProviderActive(String providerName) {
		// True only for the provider at the current index, so providers other than the one being
		// tried can tell they are inactive.
		return 	adProvidersList.size() > 0 && 
				adProviderIndex < adProvidersList.size() &&
				adProvidersList.get(adProviderIndex).getAdNetworkConfig().getName().equals(providerName);
	}
	
	@Override
	public boolean isProviderHighestECPM(String providerName) {
		// Compares against the first entry only, whatever the current index is.
		return 	adProvidersList.size() > 0 && 
				adProvidersList.get(0).getAdNetworkConfig().getName().equals(providerName);
	}

	@Override
	public int getContainerWidthDp() {
		// Container dimensions are passed straight through from the app's
		// BannerContainerInfoProvider.
		return bannerContainerInfoProvider.getBannerContainerWidthDp();
	}

	@Override
	public int getContainerHeightDp() {
		return bannerContainerInfoProvider.getBannerContainerHeightDp();
	}

	@Override
	public int getContainerWidthPx() {
		return bannerContainerInfoProvider.getBannerContainerWidthPx();
	}

	@Override
	public int getContainerHeightPx() {
		return bannerContainerInfoProvider.getBannerContainerHeightPx();
	}

	/**
	 * Arms a one-shot check INIT_TIMEOUT_SEC after a provider starts. A check still pending for
	 * an earlier start is cancelled, so each started provider has its own timeout.
	 */
	private void startCheckInit(){
		// Captured so the timeout acts only if no other provider was switched to in the meantime.
		final int initProviderIndex = adProviderIndex;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (bannerInitFuture != null){
					bannerInitFuture = null;
				}
				if (bannerInitWorker != null){
					bannerInitWorker.shutdown();
					bannerInitWorker = null;
				}
				// For example, a provider started at index 2: if a load failure already moved the
				// index to 3 this does nothing; if it is still 2 and no banner loaded, it forces
				// the switch.
				if (initProviderIndex == adProviderIndex && !isBannerAvailable()){
					AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: INITIALIZATION TIMED OUT");
					nextProviderToShowAd();
				}
			}
		};
		if (bannerInitFuture != null){
			bannerInitFuture.cancel(true);
			bannerInitFuture = null;
		}
		if (bannerInitWorker != null){
			bannerInitWorker.shutdown();
			bannerInitWorker = null;
		}
		bannerInitWorker = Executors.newSingleThreadScheduledExecutor();
		bannerInitFuture = bannerInitWorker.schedule(runnable, INIT_TIMEOUT_SEC, TimeUnit.SECONDS);
	}

	protected void initializeProvider(){
		// Cleared first so the timeout and the delayed switch treat the new provider as not yet
		// loaded.
		isBannerAvailable = false;
		// An out-of-range index falls through to nextProviderToShowAd, which wraps it.
		if (adProviderIndex < adProvidersList.size()) {
			final BannerProvider provider = adProvidersList.get(adProviderIndex);
			// Provider SDKs are started on the main thread even when this runs on a scheduler
			// thread.
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					provider.initializeProviderSDK(context, zone);
				}
			});
			// Armed right after the start is queued, so a slow or silent provider is skipped after
			// INIT_TIMEOUT_SEC.
			startCheckInit();
		} else {
			nextProviderToShowAd();
		}
	}

	protected void nextProviderToShowAd() {
		// While a delayed switch is pending, further failures and timeouts are ignored; the
		// scheduled run picks up from the index already advanced.
		if (!(bannerReInitWorker != null && bannerReInitFuture != null)) {
			if (adProvidersList.size() > 0){
				// log error of previous provider
				if (adProviderIndex < adProvidersList.size() && adProviderIndex >= 0) {
					BannerProvider currentBannerProvider = adProvidersList.get(adProviderIndex);
					AdNetworkConfig adNetworkConfig = currentBannerProvider.getAdNetworkConfig();
					sendLog(new SdkLog.Builder()
							.waterfallIndex(adProviderIndex)
							.providerId(adNetworkConfig.getId())
							.rtbProviderId(currentBannerProvider.getRtbProviderId())
							.errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN)
							.format("banner")
							.sessionId(sessionId)
							.build());
				}
				adProviderIndex++;
				// Passing the end wraps to 0 and reports a whole-waterfall failure, e.g. with 3
				// providers index 2 becomes 3, then 0.
				if (adProvidersList.size() <= adProviderIndex) {
					adProviderIndex = 0;
					notifyBannerFailedToLoad();
				}
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						// Cleared first, also when a banner loaded during the delay, so later
						// nextProviderToShowAd calls are not ignored.
						if (bannerReInitFuture != null) {
							bannerReInitFuture = null;
						}
						if (bannerReInitWorker != null) {
							bannerReInitWorker.shutdown();
							bannerReInitWorker = null;
						}
						// Switches only when no banner is available or the container has no
						// children; otherwise the shown banner is kept.
						if (!isBannerAvailable || bannerContainerInfoProvider.getChildCount() <= 0) {
							attemptNextCount++;
							if (adProviderIndex < adProvidersList.size()) {
								BannerProvider provider = adProvidersList.get(adProviderIndex);
								AdNetworkConfig adNetworkConfig = provider.getAdNetworkConfig();
								AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: SWITCHED TO THE PROVIDER: "
										+ adNetworkConfig.getName()
										+ " attempt " + attemptNextCount);
							}
							initializeProvider();
						}
					}
				};
				// With 3 providers, counts up to 32 keep going; at 33, 33/3 = 11 > 10, so the
				// counters reset and nothing is started.
				if (attemptNextCount / adProvidersList.size() > ATTEMPT_COUNT) {
					attemptNextCount = 0;
					adProviderIndex = 0;
					AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider for further initialization.");
				} else if (attemptNextCount > 0 && attemptNextCount % adProvidersList.size() == 0) {
					if (bannerReInitFuture != null) {
						bannerReInitFuture.cancel(true);
						bannerReInitFuture = null;
					}
					if (bannerReInitWorker != null){
						bannerReInitWorker.shutdown();
						bannerReInitWorker = null;
					}
					bannerReInitWorker = Executors.newSingleThreadScheduledExecutor();
					bannerReInitFuture = bannerReInitWorker.schedule(runnable, TIMEOUT_SEC, TimeUnit.SECONDS);
				} else {
					runnable.run();
				}
			} else {
				AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider for further initialization.");
			}
		}
	}

	/**
	 * Logs a click for the provider at the current index; does nothing when the index is outside
	 * the list.
	 */
	void providerClick(){
		if (!(adProviderIndex < adProvidersList.size() && adProviderIndex >= 0)){
			return;
		}
		BannerProvider currentBannerProvider = adProvidersList.get(adProviderIndex);
		AdNetworkConfig adNetworkConfig = currentBannerProvider.getAdNetworkConfig();
		sendLog(new SdkLog.Builder()
				.isOK(true)
				.isClicked(true)
				.waterfallIndex(adProviderIndex)
				.providerId(adNetworkConfig.getId())
				.rtbProviderId(currentBannerProvider.getRtbProviderId())
				.sessionId(sessionId)
				.format("banner")
				.build());
	}
	
	protected void createProviderPriorityLists(MediationContext context) {
		AdsATALog.i("Banner module initialization started.");

		// The adapter turns network configs into provider objects, passing this manager as their
		// listener and info source.
		BannerAdProviderPopulateAdapter adapter = new BannerAdProviderPopulateBase(context);
		try {
			final AdFormatConfig bannerAdFormatConfig = context.getBannerAdFormatConfig();
			// Reset so a null format config leaves an empty list rather than the previous one.
			adProvidersList = new ArrayList<>();

			if (bannerAdFormatConfig != null) {
				List<AdNetworkConfig> adNetworkConfigs = bannerAdFormatConfig.getAdNetworksConfigs();

				adProvidersList = adapter.populate(adNetworkConfigs, this);
			}
			adProviderIndex = 0;

			if (adProvidersList.size() > 0){
				// A fresh session id per built waterfall groups its log entries.
				sessionId = context.generateSessionId("banner");
				initializeProvider();
				AdsATALog.i("==========\nInstantiating BannerProvider with the highest eCPM...");
			} else {
				AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider for further initialization.");
				notifyBannerFailedToLoad();
			}
		} catch (Throwable e) {
			// Any error while building or starting is only logged, so no failure callback is sent.
			AdsATALog.e("BannerAdsManager error: " + e.getMessage());
		}
	}

	/**
	 * Cancels both timers; with the delayed-switch handles cleared, the next nextProviderToShowAd
	 * call is no longer ignored.
	 */
	private void stopWorkers(){
		if (bannerInitFuture != null) {
			bannerInitFuture.cancel(true);
			bannerInitFuture = null;
		}
		if (bannerInitWorker != null){
			bannerInitWorker.shutdown();
			bannerInitWorker = null;
		}
		if (bannerReInitFuture != null) {
			bannerReInitFuture.cancel(true);
			bannerReInitFuture = null;
		}
		if (bannerReInitWorker != null){
			bannerReInitWorker.shutdown();
			bannerReInitWorker = null;
		}
	}
	
	protected void updateProvidersSDK(ProviderUpdateAction action, Activity activity) {
		AdsATALog.i(getClass().getName() + ".updateProvidersSDK(" + action + ")");
		// Pausing drops pending timeouts and delayed switches; this method does not re-arm them
		// for other actions.
		if (action == ProviderUpdateAction.PAUSE) {
			stopWorkers();
		}
		// Each provider is updated in its own try, so one that throws does not stop the rest.
		for (int i = 0; i < adProvidersList.size(); i++) {
			try {
				BannerProvider provider = adProvidersList.get(i);
				// skip providers whose initialization has not started
				if (provider != null
						&& provider.getInitializationState() != InitializationState.NOT_STARTED) {
					provider.updateProviderSDK(action, activity);
				}
			} catch (Throwable e) {
				AdsATALog.e(e.getMessage(), e);
			}
		}
	}
	
	protected void setAutoRefreshProvidersSDK(boolean enabled) {
		AdsATALog.i(getClass().getName() + ".setAutoRefresh(" + enabled + ")");
		// Forwards the flag to every non-null provider, started or not.
		for (int i = 0; i < adProvidersList.size(); i++) {
			BannerProvider provider = adProvidersList.get(i);
			if (provider != null) {
				provider.setAutoRefresh(enabled);
			}
		}
	}
	
	protected void loadNextAd() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Checked when the main thread runs it, not at call time.
				if (adProvidersList.size() == 0) return;
				try {
					// A reload always restarts from the first entry.
					adProviderIndex = 0;
					BannerProvider provider = adProvidersList.get(adProviderIndex);
					provider.loadNextAd();
				} catch (NullPointerException e) {
					AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider. Probably you didn't initialize this adType.");
					isBannerAvailable = false;
					// Set to -1 so nextProviderToShowAd skips the not-shown log and advances to
					// index 0.
					adProviderIndex = -1;
					nextProviderToShowAd();
				}
			}
		});
	}

	private void sendLog(SdkLog log){
		// Entries sent before onInitializationSuccess are lost.
		if (logService == null) return;
		logService.send(log);
	}
	
	protected void notifyBannerLoad(final String provider, final View view, final ViewGroup.LayoutParams layoutParams) {
		Utilities.checkActivityLifeCycleSync();
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The view reaches OnAdViewListener before BannerListener hears of the load.
				onAdViewListener.onAdView(view, layoutParams);
				if (bannerListener != null) {
					bannerListener.onBannerLoad(provider);
				}
			}
		});
	}
	
	/**
	 * Whole-waterfall failure, sent on wrap-around and when the list is empty.
	 */
	protected void notifyBannerFailedToLoad() {
		Utilities.checkActivityLifeCycleSync();
		if (bannerListener != null) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					bannerListener.onBannerFailedToLoad();
				}
			});
		}
	}
	
	/**
	 * Per-provider failure, sent from onLoadFailed with the config name.
	 */
	protected void notifyBannerFailedToLoad(final String provider) {
		Utilities.checkActivityLifeCycleSync();
		if (bannerListener != null) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					bannerListener.onBannerFailedToLoadProvider(provider);
				}
			});
		}
	}

	void runOnMainThread(Runnable runnable){
		// Runs inline when already on the main thread, keeping order with the caller; otherwise
		// posts to the main looper.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()){
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	@Override
	public void onInitializationFailed(boolean tryNext, String name) {
		// Logs the first provider whose config name matches, under a fixed waterfall index and
		// session id I; it advances only when tryNext is set, and otherwise a pending init timeout
		// can still move on.
		AdsATALog.i(String.format("#ADSMANAGER-BANNER NOTIFICATION: Provider %s initialize crash.", name));
		for (int i = 0; i < adProvidersList.size(); i++) {
			BannerProvider currentBannerProvider = adProvidersList.get(i);
			AdNetworkConfig adNetworkConfig = currentBannerProvider.getAdNetworkConfig();
			if (adNetworkConfig.getName().equals(name)){
				sendLog(new SdkLog.Builder()
						.format("banner")
						.waterfallIndex(LogService.WF_INDEX_PROVIDER_FAILED_TO_INITIALIZE)
						.providerId(adNetworkConfig.getId())
						.rtbProviderId(currentBannerProvider.getRtbProviderId())
						.errorCode(LogService.ERROR_PROVIDER_NOT_INITIALIZED)
						.sessionId("I")
						.build());
				break;
			}
		}
		if (tryNext){
			nextProviderToShowAd();
		}
	}
	
	@Override
	public void onLoadSuccess(final String provider, final View view, final ViewGroup.LayoutParams layoutParams) {
		// Set before logging so the init timeout and the delayed switch see the loaded banner.
		isBannerAvailable = true;

		if (adProviderIndex < adProvidersList.size() && adProviderIndex >= 0) {
			BannerProvider currentBannerProvider = adProvidersList.get(adProviderIndex);
			int providerId = currentBannerProvider.getAdNetworkConfig().getId();
			// Two entries follow: a plain success under sessionId, and a load pseudo-error under
			// sessionId with _X.
			sendLog(new SdkLog.Builder()
					.isOK(true)
					.waterfallIndex(adProviderIndex)
					.providerId(providerId)
					.rtbProviderId(currentBannerProvider.getRtbProviderId())
					.sessionId(sessionId)
					.format("banner")
					.build());
			sendLog(new SdkLog.Builder()
					.isOK(true)
					.waterfallIndex(adProviderIndex)
					.providerId(providerId)
					.rtbProviderId(currentBannerProvider.getRtbProviderId())
					.errorCode(LogService.PSEUDOERROR_BANNER_LOAD)
					.sessionId(sessionId+ "_X")
					.format("banner")
					.build());
		}
		// A success restarts the pass count, so the next failures start over from full passes.
		attemptNextCount = 0;
		AdsATALog.i(String.format("#PROVIDER =%s=(Banner) AD AVAILABLE", provider));
		notifyBannerLoad(provider, view, layoutParams);
	}
	
	@Override
	public void onLoadFailed() {
		BannerProvider currentBannerProvider = null;
		AdNetworkConfig adNetworkConfig = null;
		// Notifies and logs only when the index is in range, but always advances afterwards.
		if (adProviderIndex < adProvidersList.size() && adProviderIndex >= 0) {
			currentBannerProvider = adProvidersList.get(adProviderIndex);
			adNetworkConfig = currentBannerProvider.getAdNetworkConfig();
			notifyBannerFailedToLoad(adNetworkConfig.getName());
		}
		if (currentBannerProvider != null && adNetworkConfig != null){
			sendLog(new SdkLog.Builder()
					.isOK(true)
					.waterfallIndex(adProviderIndex)
					.providerId(adNetworkConfig.getId())
					.rtbProviderId(currentBannerProvider.getRtbProviderId())
					.errorCode(LogService.PSEUDOERROR_BANNER_FAILED_TO_LOAD)
					.sessionId(sessionId + "_X")
					.format("banner")
					.build());
		}
		nextProviderToShowAd();
	}
	
	@Override
	public void onClick(final String provider) {
		if (bannerListener != null) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					bannerListener.onBannerClicked(provider);
				}
			});
		}
		// Logged before loadNextAd, which on the main thread resets adProviderIndex to 0 at once.
		providerClick();
		loadNextAd();
	}
}
