// Stand-in for Pangle's PAGBannerAd: a banner whose view reports shown when attached and its clicks; it names no price.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class PAGBannerAd {
    private final View bannerView;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(Context context, PAGBannerSize size) {
        bannerView = new View(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShowed();
            }
        };
        bannerView.setOnClickListener(v -> listener.onAdClicked());
        StandIn.size(bannerView, size.width, size.height);
    }

    /** Answers later: an error for an empty slot id or before PAGSdk.init, else a banner. */
    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        StandIn.load(slotId, () -> {
            if (PAGSdk.context == null) {
                listener.onError(2, "PAGSdk is not initialized");
            } else {
                listener.onAdLoaded(new PAGBannerAd(PAGSdk.context, request.size));
            }
        }, message -> listener.onError(1, message));
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        return bannerView;
    }

    /** Holds nothing to release. */
    public void destroy() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }
}
