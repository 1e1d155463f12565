/*
 * Loads one rewarded video from a bid through the SDK's MBBidRewardVideoHandler, using the bid
 * token given at construction. The flow mirrors the non-bidding loader: loadAd builds a handler
 * from the config credentials, attaches a listener and calls loadFromBid. On video load, the
 * listener wraps the handler in a MintegralRewardedIABDisplayable and reports success with the
 * supplied AdInfo, then routes later show, close, click and failure callbacks to that displayable.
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
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class MintegralRewardedIABAdLoader extends BaseAdNetworkAdLoader {
    /**
     * Token passed to loadFromBid; it is fixed per instance, so each loader loads for one bid.
     */
    @NonNull
    private final String bidToken;

    public MintegralRewardedIABAdLoader(
        @NonNull AdNetworkInitialization adNetworkInitialization,
        @NonNull Activity activity,
        @NonNull LogService logService,
        @NonNull String logSessionId,
        @NonNull AdNetworkConfig adNetworkConfig,
        int adNetworkConfigIndex,
        @NonNull AdInfo adInfo,
        @NonNull String bidToken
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
        this.bidToken = bidToken;
    }

    @Override
    protected void loadAd(
        @NonNull Activity activity,
        @NonNull String zone,
        @NonNull AdNetworkAdLoader.SuccessListener successListener,
        @NonNull AdNetworkAdLoader.ErrorListener errorListener
    ) {
        AdNetworkConfig adNetworkConfig = getAdNetworkConfig();

        // Uses the same credential keys as the non-bidding loader but the bid handler type, which
        // the displayable needs for showFromBid and isBidReady.
        final MBBidRewardVideoHandler rewarded = new MBBidRewardVideoHandler(
            activity,
            adNetworkConfig.getCredentials().get("placementId"),
            adNetworkConfig.getCredentials().get("adUnitId")
        );

        rewarded.setRewardVideoListener(new RewardVideoListener() {
            // Null until the video loads; the guarded callbacks below ignore events that come
            // before that.
            private MintegralRewardedIABDisplayable displayable;

            // Left empty because success waits for onVideoLoadSuccess, when the video is ready to
            // show.
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                displayable = new MintegralRewardedIABDisplayable(
                    getLogService(),
                    getLogSessionId(),
                    getAdNetworkConfig(),
                    getAdNetworkConfigIndex(),
                    getAdInfo().getAdFormat(),
                    rewarded
                );
                // The AdInfo is the one passed to the constructor, for example by
                // MintegralRewardedPriceLoader.
                emitSuccess(successListener, displayable, getAdInfo());
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMessage) {
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (displayable != null) {
                    displayable.emitDisplayed();
                }
            }

            // Reward completion follows the close event and fires only when RewardInfo reports a
            // complete view.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (displayable != null) {
                    displayable.emitClosed();
                    if (rewardInfo.isCompleteView()) {
                        displayable.emitRewardCompleted();
                    }
                }
            }

            // A show failure is reported on the displayable, not through this loader's error
            // listener, which only receives load failures.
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

        // Unlike the non-bidding loader's load(), this load is tied to the stored bid token.
        rewarded.loadFromBid(bidToken);
    }
}
