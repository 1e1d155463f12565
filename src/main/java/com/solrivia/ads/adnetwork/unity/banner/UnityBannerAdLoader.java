/*
 * Loads a Unity banner for one banner size and wraps it for display. loadAd picks the credentials
 * that match the requested size and builds a BannerView for that placement and size. It then
 * reports back through the base class's emitSuccess or emitError once the SDK calls the listener.
 * On success it hands over a UnityBannerDisplayable holding the same view, which installs its own
 * listener when shown.
 */
package com.solrivia.ads.adnetwork.unity.banner;

import android.app.Activity;

import com.solrivia.ads.AdInfo;
import com.solrivia.ads.AdNetworkAdLoader;
import com.solrivia.ads.AdNetworkConfigExt;
import com.solrivia.ads.AdNetworkInitialization;
import com.solrivia.ads.BannerSize;
import com.solrivia.ads.BaseBannerAdLoader;
import com.solrivia.ads.adnetwork.unity.UnityFactory;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Map;

public class UnityBannerAdLoader extends BaseBannerAdLoader {

    public UnityBannerAdLoader(AdNetworkInitialization adNetworkInitialization, Activity activity, LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdInfo adInfo, BannerSize bannerSize) {
        super(adNetworkInitialization, activity, logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adInfo, bannerSize);
    }

    @Override
    protected void loadAd(Activity activity, String zone, AdNetworkAdLoader.SuccessListener successListener, AdNetworkAdLoader.ErrorListener errorListener) {
        final BannerSize bannerSize = getBannerSize();
        // Credentials are looked up per banner size rather than through getCredentials(), so the
        // ZONE_ID read below can differ between sizes.
        final Map<String, String> credentials = AdNetworkConfigExt.getCredentialsBySize(
                getAdNetworkConfig(),
                bannerSize
        );
        // Width and height carry straight across; for example, a 320x50 BannerSize becomes
        // UnityBannerSize(320, 50).
        final BannerView bannerView = new BannerView(
                activity,
                credentials.get(UnityFactory.ZONE_ID),
                new UnityBannerSize(bannerSize.width, bannerSize.height)
        );

        // The listener is attached before load() so the load result cannot arrive while no
        // listener is set.
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView view) {
                // Ignore loads once the banner is already attached to a parent
                if (bannerView.getParent() != null) {
                    // Returning here stops a later load of an already displayed view from emitting
                    // a second success and a second displayable around the same BannerView.
                    return;
                }


                // The displayable takes over bannerView from here, including destroying it.
                emitSuccess(
                        successListener,
                        new UnityBannerDisplayable(
                                getLogService(),
                                getLogSessionId(),
                                getAdNetworkConfig(),
                                getAdNetworkConfigIndex(),
                                getAdInfo().getAdFormat(),
                                bannerView
                        ),
                        getAdInfo()
                );
            }

            @Override
            public void onBannerFailedToLoad(BannerView view, BannerErrorInfo bannerErrorInfo) {
                // Only the SDK's error message is forwarded.
                emitError(errorListener, bannerErrorInfo.errorMessage);
            }

            // Clicks and impressions are reported by UnityBannerDisplayable after show, not by
            // this load-time listener.
            @Override
            public void onBannerClick(BannerView view) {
                // nop
            }

            @Override
            public void onBannerLeftApplication(BannerView view) {
                // nop
            }

            @Override
            public void onBannerShown(BannerView view) {
                // nop
            }
        });
        bannerView.load();
    }
}
