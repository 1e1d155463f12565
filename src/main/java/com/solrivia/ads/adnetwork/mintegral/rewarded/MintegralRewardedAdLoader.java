/*
 * Loads one rewarded video through the SDK's non-bidding MBRewardVideoHandler and adapts its
 * callbacks to the mediation layer. loadAd builds a handler from the config credentials, attaches
 * a listener and then starts the load. When the video is ready, the listener wraps the handler in
 * a MintegralRewardedDisplayable and reports it with this loader's AdInfo. Later show, close,
 * click and failure callbacks from the same handler are forwarded to that displayable, so one
 * handler serves both loading and display.
 */
package com.solrivia.ads.adnetwork.mintegral.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BaseAdNetworkAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class MintegralRewardedAdLoader extends BaseAdNetworkAdLoader {
    public MintegralRewardedAdLoader(
        @NonNull AdNetworkInitialization adNetworkInitialization,
        @NonNull Activity activity,
        @NonNull LogService logService,
        @NonNull String logSessionId,
        @NonNull AdNetworkConfig adNetworkConfig,
        int adNetworkConfigIndex,
        @NonNull AdInfo adInfo
    ) {
        super(
            adNetworkInitialization,
            activity,
            logService,
            logSessionId,
            adNetworkConfig,
            adNetworkConfigIndex,
            adInfo
        );
    }

    @Override
    protected void loadAd(
        @NonNull Activity activity,
        @NonNull String zone,
        @NonNull AdNetworkAdLoader.SuccessListener successListener,
        @NonNull AdNetworkAdLoader.ErrorListener errorListener
    ) {
        AdNetworkConfig adNetworkConfig = getAdNetworkConfig();

        // A new handler is made on every loadAd call, keyed by the "placementId" and "adUnitId"
        // credential entries. It is final so that the listener and the displayable can share it.
        final MBRewardVideoHandler rewarded = new MBRewardVideoHandler(
            activity,
            adNetworkConfig.getCredentials().get("placementId"),
            adNetworkConfig.getCredentials().get("adUnitId")
        );

        rewarded.setRewardVideoListener(new RewardVideoListener() {
            // Stays null until onVideoLoadSuccess, so the guarded display callbacks below do
            // nothing for events that arrive before a video has loaded.
            private MintegralRewardedDisplayable displayable;

            // Left empty because success is reported only once the video itself has loaded, in
            // onVideoLoadSuccess.
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                displayable = new MintegralRewardedDisplayable(
                    getLogService(),
                    getLogSessionId(),
                    getAdNetworkConfig(),
                    getAdNetworkConfigIndex(),
                    getAdInfo().getAdFormat(),
                    rewarded
                );
                emitSuccess(successListener, displayable, getAdInfo());
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMessage) {
                // A load failure goes straight to the error listener with the SDK's message, and
                // no displayable is created.
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (displayable != null) {
                    displayable.emitDisplayed();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // Closed is emitted first, then reward completion only when RewardInfo reports a
                // complete view; a viewer who skips early produces the close event but no reward.
                if (displayable != null) {
                    displayable.emitClosed();
                    if (rewardInfo.isCompleteView()) {
                        displayable.emitRewardCompleted();
                    }
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMessage) {
                if (displayable != null) {
                    displayable.emitDisplayFailed(errorMessage);
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (displayable != null) {
                    displayable.emitClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        });

        // Loading starts only after the listener is set, so every load result reaches the
        // callbacks above.
        rewarded.load();
    }
}
