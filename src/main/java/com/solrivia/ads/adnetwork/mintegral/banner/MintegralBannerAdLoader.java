/*
 * Loads a Mintegral banner and wraps the result as a displayable, for the waterfall (fixed default
 * price) path. loadAd builds an MBBannerView, sets it up with size-specific credentials and the
 * mapped size code, turns auto-refresh off, and attaches a listener before it triggers the load.
 * On success, the listener creates a MintegralBannerDisplayable around the same view and reports
 * it. On failure, it releases the view and reports the error. loadBanner is the single step that
 * subclasses replace, so a bid-token load reuses all of this setup.
 */
package com.solrivia.ads.adnetwork.mintegral.banner;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

/**
 * Each loadAd call creates a new view and listener, so no state carries over between loads.
 */
public class MintegralBannerAdLoader extends BaseBannerAdLoader {
    public MintegralBannerAdLoader(AdNetworkInitialization adNetworkInitialization,
                                            Activity activity,
                                            LogService logger,
                                            String logSessionId,
                                            AdNetworkConfig adNetworkConfig,
                                            int adNetworkConfigIndex,
                                            AdInfo adInfo,
                                            @NonNull BannerSize bannerSize) {
        super(adNetworkInitialization, activity, logger, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo, bannerSize);
    }

    /**
     * Hook that starts the request once the view is fully set up. MintegralBannerIABAdLoader
     * overrides it to load from a bid token, so anything added before this call applies to both
     * paths.
     */
    protected void loadBanner(MBBannerView bannerView) {
        bannerView.load();
    }

    // Mintegral banner size type codes: 2 for 300x250, 4 for the other sizes
    private com.mbridge.msdk.out.BannerSize getAdNetworkBannerSize() {
        // The size is compared by identity against the enum constant. Every constant other than
        // BANNER_300x250 falls into the else branch, and both branches pass that constant's own
        // width and height.
        BannerSize bannerSize = getBannerSize();
        if (bannerSize == BannerSize.BANNER_300x250)
            return new com.mbridge.msdk.out.BannerSize(2, bannerSize.width, bannerSize.height);
        else
            return new com.mbridge.msdk.out.BannerSize(4, bannerSize.width, bannerSize.height);
    }

    @Override
    protected void loadAd(@NonNull final Activity activity,
                          String zone,
                          @NonNull final AdNetworkAdLoader.SuccessListener successListener,
                          @NonNull final AdNetworkAdLoader.ErrorListener errorListener) {
        AdNetworkConfig adNetworkConfig = getAdNetworkConfig();
        // The view is final because the anonymous listener below captures it, both to release it
        // on failure and to hand it to the displayable on success.
        final MBBannerView bannerView = new MBBannerView(activity);

        // Credentials are looked up per banner size, so one network config can hold different
        // placement and unit ids for each size. A missing key yields null from Map.get, and that
        // null is passed on as is.
        Map<String, String> credentials = AdNetworkConfigExt.getCredentialsBySize( adNetworkConfig, getBannerSize());
        // Initialize banner settings
        bannerView.init(getAdNetworkBannerSize(), credentials.get("placementId"), credentials.get("adUnitId"));

        // Enable/disable automatic banner refresh
        int refreshTime = 0; // Disable automatic refresh
        bannerView.setRefreshTime(refreshTime);

        bannerView.setBannerAdListener(new BannerAdListener() {
            // Set only in onLoadSuccessed. Until then it stays null, so the click and close
            // callbacks do nothing.
            private MintegralBannerDisplayable displayable = null;

            @Override
            public void onLoadSuccessed(MBridgeIds ids) {
                // The displayable wraps the loaded view itself, not a copy, so pause, resume and
                // destroy on it act on this exact view.
                displayable = new MintegralBannerDisplayable(getLogService(), getLogSessionId(), getAdNetworkConfig(), getAdNetworkConfigIndex(), getAdInfo().getAdFormat(), bannerView);
                emitSuccess(successListener, displayable, getAdInfo());
            }

            @Override
            public void onLoadFailed(MBridgeIds ids, String errorMessage) {
                // The view is released before the error is reported, so a failed view is not kept
                // alive by this loader.
                bannerView.release();
                emitError(errorListener, errorMessage);
            }

            @Override
            public void onLogImpression(MBridgeIds ids) {

            }

            @Override
            public void onClick(MBridgeIds ids) {
                // A click that arrives before load success, while the displayable is still null,
                // is dropped rather than causing a NullPointerException.
                if(displayable != null)
                    displayable.emitClicked();
            }

            @Override
            public void onLeaveApp(MBridgeIds ids) {

            }

            @Override
            public void showFullScreen(MBridgeIds ids) {

            }

            @Override
            public void closeFullScreen(MBridgeIds ids) {

            }

            @Override
            public void onCloseBanner(MBridgeIds ids) {
                // Same guard as onClick: a close reaches the displayable only once it exists.
                if(displayable != null)
                    displayable.emitClosed();
            }
        });

        //Load banner
        loadBanner(bannerView);
    }
}
