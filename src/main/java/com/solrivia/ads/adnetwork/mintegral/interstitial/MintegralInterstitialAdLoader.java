/*
 * Loads a Mintegral full-screen interstitial for the direct (non-bid) path. loadAd creates a
 * handler from the config's placement and unit ids, attaches a listener, then calls load().
 * Success is reported only when resources finish loading, at which point a
 * MintegralInterstitialDisplayable is created around the same handler. Later show, close, click
 * and show-failure callbacks are forwarded to that displayable. The callbacks for campaign load,
 * video completion, end card and reward close are left empty.
 */
package com.solrivia.ads.adnetwork.mintegral.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MintegralInterstitialAdLoader extends BaseAdNetworkAdLoader {
    public MintegralInterstitialAdLoader(AdNetworkInitialization adNetworkInitialization,
                                         Activity activity,
                                         LogService logger,
                                         String logSessionId,
                                         AdNetworkConfig adNetworkConfig,
                                         int adNetworkConfigIndex,
                                         AdInfo adInfo) {
        super(adNetworkInitialization, activity, logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
    }

    @Override
    protected void loadAd(@NonNull final Activity activity,
                          String zone,
                          @NonNull final AdNetworkAdLoader.SuccessListener successListener,
                          @NonNull final AdNetworkAdLoader.ErrorListener errorListener) {
        AdNetworkConfig adNetworkConfig = getAdNetworkConfig();
        // Credentials come from getCredentials() directly rather than a per-size lookup, because
        // an interstitial has no banner size.
        final MBNewInterstitialHandler interstitial = new MBNewInterstitialHandler(activity, adNetworkConfig.getCredentials().get("placementId"), adNetworkConfig.getCredentials().get("adUnitId"));

        interstitial.setInterstitialVideoListener(new NewInterstitialListener() {
            // Null until onResourceLoadSuccess. The show, close, failure and click callbacks check
            // it, so events that arrive before then are ignored.
            private MintegralInterstitialDisplayable displayable = null;
            // Left empty on purpose. Reporting here would be too early, because the creative
            // resources may still be loading.
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                // The displayable shares this handler, so its show() and isReady() act on the ad
                // loaded here.
                displayable = new MintegralInterstitialDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), interstitial);
                emitSuccess(successListener, displayable, getAdInfo());
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMessage) {
                // A load failure reports only the error message. No displayable is created.
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                // The displayed event is sent from this network callback, not from the
                // displayable's show(). A show that never actually appears therefore never counts
                // as displayed.
                if (displayable != null) {
                    displayable.emitDisplayed();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if(displayable != null)
                    displayable.emitClosed();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMessage) {
                // A show failure goes to the displayable's own listeners, because by then the
                // loader's success has already been reported.
                if(displayable != null)
                    displayable.emitDisplayFailed(errorMessage);
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if(displayable != null)
                    displayable.emitClicked();
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }
        });

        // Starts the load after the listener is set, so every callback is caught.
        interstitial.load();
    }
}
