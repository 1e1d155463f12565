/*
 * Loads a Mintegral interstitial from a bid token received earlier. It mirrors
 * MintegralInterstitialAdLoader, but uses the bid-specific handler and starts with loadFromBid.
 * The listener creates a MintegralInterstitialIABDisplayable once resources load and reports
 * success with the AdInfo from the price step. It then forwards show, close, click and
 * show-failure events to that displayable. Campaign load, video completion, end card and
 * reward-close callbacks do nothing. This class extends BaseAdNetworkAdLoader directly rather than
 * the non-bid loader, so changes to the listener must be made in both classes.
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
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MintegralInterstitialIABAdLoader extends BaseAdNetworkAdLoader {
    /**
     * Token from the bid response, passed as is to loadFromBid.
     */
    private final String bidToken;

    public MintegralInterstitialIABAdLoader(AdNetworkInitialization adNetworkInitialization,
                                            Activity activity,
                                            LogService logger,
                                            String logSessionId,
                                            AdNetworkConfig adNetworkConfig,
                                            int adNetworkConfigIndex,
                                            AdInfo adInfo,
                                            String bidToken) {
        super(adNetworkInitialization, activity, logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo);
        this.bidToken = bidToken;
    }

    @Override
    protected void loadAd(@NonNull final Activity activity,
                          String zone,
                          @NonNull final AdNetworkAdLoader.SuccessListener successListener,
                          @NonNull final AdNetworkAdLoader.ErrorListener errorListener) {
        AdNetworkConfig adNetworkConfig = getAdNetworkConfig();
        // The bid handler type is needed because the matching displayable uses showFromBid and
        // isBidReady, which belong to this handler.
        final MBBidNewInterstitialHandler interstitial = new MBBidNewInterstitialHandler(activity, adNetworkConfig.getCredentials().get("placementId"), adNetworkConfig.getCredentials().get("adUnitId"));

        interstitial.setInterstitialVideoListener(new NewInterstitialListener() {
            // Null until resources load. The guards below drop any event that arrives earlier.
            private MintegralInterstitialIABDisplayable displayable = null;
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                // getAdInfo() holds the bid price fixed by the price loader, so success reports
                // that price.
                displayable = new MintegralInterstitialIABDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), interstitial);
                emitSuccess(successListener, displayable, getAdInfo());
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMessage) {
                // Reports the error only. No displayable exists yet, so nothing is left to clean
                // up.
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                // Displayed is raised here, when the network confirms the ad is visible, rather
                // than in the displayable's show().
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
                // Failures after success go to the displayable, because the loader's own listeners
                // have already been used.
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

        // Starts the load from the token after the listener is attached.
        interstitial.loadFromBid(bidToken);
    }
}
