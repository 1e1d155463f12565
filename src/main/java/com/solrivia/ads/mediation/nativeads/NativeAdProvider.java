/*
 * Base adapter that loads native ads from one ad network and reports them to a load listener.
 * Subclasses implement loadAd and pass their results to adLoadSuccess. That method sets this
 * provider as each ad's click callback. A click on an ad then reaches onAdClick and is forwarded,
 * with this provider attached, to the provider's own click listener.
 */
package com.solrivia.ads.mediation.nativeads;

import android.content.Context;
import android.os.Build;

import com.solrivia.ads.mediation.AdNetworkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for NativeAd. Extend it to support other libraries.
 */

public abstract class NativeAdProvider implements NativeAd.OnAdClickListener {

    public interface OnAdClickListener {
        void onAdClick(NativeAdProvider nativeAdProvider);
    }

    protected OnAdClickListener onAdClickListener;
    protected OnAdLoadListener onAdLoadListener;
    protected AdNetworkConfig adNetworkConfig;
    protected NativeAdsManager nativeAdsManager;
    protected int providerId;
    protected Context context;

    public int getProviderId() {
        return providerId;
    }

    public int getRtbProviderId(){
        return 0;
    }

    public boolean isRTB(){
        return false;
    }

    /**
     * Wraps one ad in a new one-element list, the form adLoadSuccess takes.
     */
    List<NativeAd> getAds(NativeAd nativeAd) {
        List<NativeAd> nativeAdList = new ArrayList<>();
        nativeAdList.add(nativeAd);
        return nativeAdList;
    }
    public abstract void loadAd(String placeID, int loadCount);

    /**
     * providerId is unboxed on assignment, so a null Integer throws NullPointerException.
     */
    public NativeAdProvider(Context context, Integer providerId, AdNetworkConfig adNetworkConfig,
                            NativeAdsManager nativeAdsManager, OnAdLoadListener onAdLoadListener) {
        this.context = context;
        this.providerId = providerId;
        this.adNetworkConfig = adNetworkConfig;
        this.nativeAdsManager = nativeAdsManager;
        this.onAdLoadListener = onAdLoadListener;
    }


    @Override
    public void onAdClick() {
        if (onAdClickListener != null) {
            onAdClickListener.onAdClick(this);
        }
    }
    /**
     * Click callbacks are set before the load listener hears of the ads, so a click on any
     * delivered ad is routed through onAdClick. onAdLoadListener must be non-null. An empty list
     * is passed on as it is.
     */
    void adLoadSuccess(List<NativeAd> nativeAdList) {
        for (NativeAd nativeAd : nativeAdList) {
            nativeAd.setOnAdClickListener(this);
        }

        onAdLoadListener.onLoadAdSuccess(nativeAdList, this);
    }


    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    public interface OnAdLoadListener {
        public void onLoadAdFailed(String error, NativeAdProvider adapterNative);

        public void onLoadAdSuccess(List<NativeAd> nativeAdList, NativeAdProvider adapterNative);
    }

    /**
     * This is the default lowest API level. Subclasses in this package can override it.
     */
    int getMinAndroidApiVer() {
        return Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

}
