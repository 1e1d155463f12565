/*
 * Abstract base for banner ad providers that holds the mediation context, network config, listener
 * and banner info, and runs the common start-up checks before handing off to a subclass.
 * initializeProviderSDK first rejects an unsupported requested size and a device below
 * getMinAndroidApiVer, then calls the subclass's init. Subclasses report results back through
 * loadSuccess, failLoad and click, and pass their rendered view to addView, which forwards it to
 * the listener. The initializationState field is shared with subclasses: init may set it, and the
 * base moves it to STARTED, LOADED or FAILED as the flow goes on.
 */
package com.solrivia.ads.mediation.adbanner;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.MediationContext;
import com.solrivia.ads.mediation.interstitialads.InitializationState;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.util.Map;

public abstract class BannerProviderBase implements BannerProvider {

    /**
     * Stays null until initializeProviderSDK stores the context passed to it, so getContext
     * returns null before that call.
     */
    private Context context;
    // 0 = not initialized, 1 = loading, 2 = error, 3 = loaded
    protected int initializationState = InitializationState.NOT_STARTED;
    /**
     * Starts as true and is changed only through setAutoRefresh; it is protected so subclasses can
     * read it.
     */
    protected boolean autoRefresh = true;

    private final MediationContext mediationContext;
    private final AdNetworkConfig adNetworkConfig;
    private final Listener listener;
    private final BannerInfoProvider bannerInfoProvider;

    BannerProviderBase(MediationContext mediationContext,
                       AdNetworkConfig adNetworkConfig,
                       Listener listener,
                       BannerInfoProvider bannerInfoProvider) {
        this.mediationContext = mediationContext;
        this.adNetworkConfig = adNetworkConfig;
        this.listener = listener;
        this.bannerInfoProvider = bannerInfoProvider;
    }

    public MediationContext getMediationContext() {
        return mediationContext;
    }

    @Override
    public AdNetworkConfig getAdNetworkConfig() {
        return adNetworkConfig;
    }

    protected BannerInfoProvider getBannerInfoProvider() {
        return bannerInfoProvider;
    }

    /**
     * Maps each of the four fixed sizes to its own width and height, so BANNER_320x50 asks for
     * getCredentials(320, 50). Any other size value falls through to the container's dimensions in
     * dp, so a 360x56 container asks for getCredentials(360, 56).
     */
    protected Map<String,String> getCredentialsBySizeForView(){
        if(bannerInfoProvider.getSize() == AdSize.BANNER_300x50){
            return getAdNetworkConfig().getCredentials(300, 50);
        }else if(bannerInfoProvider.getSize() == AdSize.BANNER_320x50){
            return getAdNetworkConfig().getCredentials(320, 50);
        }else if(bannerInfoProvider.getSize() == AdSize.BANNER_300x250){
            return getAdNetworkConfig().getCredentials(300, 250);
        }else if(bannerInfoProvider.getSize() == AdSize.BANNER_728x90){
            return getAdNetworkConfig().getCredentials(728, 90);
        } else {
            int widthDp = bannerInfoProvider.getContainerWidthDp();
            int heightDp = bannerInfoProvider.getContainerHeightDp();
            return getAdNetworkConfig().getCredentials(widthDp, heightDp);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void initializeProviderSDK(Context context, String zone) {
        this.context = context;

        // BANNER_NOT_DEFINED skips the supported-size check entirely. An unsupported size marks
        // the provider FAILED through failLoad, but the listener hears about it only if this
        // provider is the active one.
        if (bannerInfoProvider.getSize() != AdSize.BANNER_NOT_DEFINED && !getSupportedSizes().contains(bannerInfoProvider.getSize())) {
            failLoad(bannerInfoProvider.getSize() + " not supported");
            return;
        }
        int currentApiVersion = Build.VERSION.SDK_INT;
        // With the default minimum of ICE_CREAM_SANDWICH (API 14), any device below API 14 fails
        // here with a message such as "<name> support only android api 14 or higher".
        if (currentApiVersion < getMinAndroidApiVer()) {
            failLoad(String.format("%s support only android api %s or higher", getAdNetworkConfig().getName(),
                    String.valueOf(getMinAndroidApiVer())));
            return;

        }
        try {

            init(context, zone);

            // The state is promoted only from NOT_STARTED, so a state that init already set, such
            // as LOADED or FAILED from a synchronous callback, is kept.
            if (initializationState == InitializationState.NOT_STARTED) {
                initializationState = InitializationState.STARTED;
            }

            AdsATALog.i(String.format("#PROVIDER =%s=(Banner) INSTANTIATED",
                    getAdNetworkConfig().getName()));

        } catch (Throwable e) {
            // Catching Throwable means errors as well as exceptions land here, for example a
            // linkage error raised while the subclass touches its network SDK.
            System.gc();
            AdsATALog.e(String.format("#PROVIDER =%s=(Banner) INSTANTIATE FAILED: %s", getAdNetworkConfig().getName(), e.getMessage()));

            // This is true unless an earlier attempt already left the state at FAILED, which lets
            // the listener tell a first failure from a repeated one.
            boolean firstFailedInitialization = initializationState != InitializationState.FAILED;
            initializationState = InitializationState.FAILED;

            listener.onInitializationFailed(firstFailedInitialization, getAdNetworkConfig().getName());
        }
    }

    @Override
    public void setAutoRefresh(boolean isAutoRefresh) {
        this.autoRefresh = isAutoRefresh;
    }

    @Override
    public int getInitializationState() {
        return initializationState;
    }


    /**
     * Walks the view tree depth-first through every ViewGroup child. Each WebView found gets a
     * black background with alpha 1 of 255, and any other kind of leaf view is left untouched.
     */
    private void patchWebView(View v) {
        if (v instanceof WebView) {
            // give the WebView an almost transparent background
            WebView webView = (WebView) v;
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        } else if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                patchWebView(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * The tree is patched before the listener receives the view, so it never gets an unpatched
     * WebView.
     */
    protected void addView(View adView, ViewGroup.LayoutParams params) {
        patchWebView(adView);
        listener.onLoadSuccess(getAdNetworkConfig().getName(),adView,params);
    }

    /**
     * Always marks the provider LOADED, but calls adToView only when this provider is the active
     * one or has the highest eCPM. Otherwise nothing further happens here.
     */
    void loadSuccess() {

        initializationState = InitializationState.LOADED;

        if(bannerInfoProvider.isProviderActive(getAdNetworkConfig().getName())
                || bannerInfoProvider.isProviderHighestECPM(getAdNetworkConfig().getName())){
            adToView();
        }
    }

    /**
     * Always sets the state to FAILED. An inactive provider returns silently, while the active one
     * clears the static BannerAdsManager.isBannerAvailable flag, logs, and calls
     * listener.onLoadFailed.
     */
    void failLoad(String errorMsg) {

        initializationState = InitializationState.FAILED;
        boolean providerActive = bannerInfoProvider.isProviderActive(getAdNetworkConfig().getName());
        if(!providerActive){
            return;
        }

        BannerAdsManager.isBannerAvailable = false;

        AdsATALog.i(String.format("#PROVIDER =%s=(Banner) Error: %s", getAdNetworkConfig().getName(), errorMsg));
        AdsATALog.i(String.format("#PROVIDER =%s=(Banner) AD UNAVAILABLE. SWITCHING TO THE NEXT PROVIDER...",
                getAdNetworkConfig().getName()));
        listener.onLoadFailed();
    }

    void click() {
        listener.onClick(getAdNetworkConfig().getName());
    }

    /**
     * Subclass hook that starts the network SDK. Anything it throws is caught by
     * initializeProviderSDK and turned into a FAILED state.
     */
    abstract void init(Context context, String zone);

    /**
     * Called only from loadSuccess, once the loaded ad should be shown.
     */
    abstract void adToView();

    @Override
    public int getMinAndroidApiVer () {
        return Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    @Override
    public int getRtbProviderId () {
        return 0;
    }

}
