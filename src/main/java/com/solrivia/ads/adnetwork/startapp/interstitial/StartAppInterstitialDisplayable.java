/*
 * Shows a loaded StartApp full-screen ad and turns SDK display callbacks into the base
 * displayable's events. Hidden becomes closed, displayed and clicked pass through, and
 * not-displayed becomes a display failure. For the REWARDED format, a video listener is registered
 * before showing so that completion emits a reward event. Readiness, pause and resume are passed
 * straight to the wrapped StartAppAd.
 */
package com.solrivia.ads.adnetwork.startapp.interstitial;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppInterstitialDisplayable extends BaseAdNetworkDisplayable {
    private final StartAppAd startAppAd;

    public StartAppInterstitialDisplayable(
            LogService logService,
            String logSessionId,
            AdNetworkConfig config,
            int configIndex,
            AdFormat adFormat,
            StartAppAd startAppAd
    ) {
        super(logService, logSessionId, config, configIndex, adFormat);
        this.startAppAd = startAppAd;
    }

    @Override
    public void show(
            AdNetworkDisplayable.SuccessListener successListener,
            AdNetworkDisplayable.ErrorListener errorListener,
            DisplayListener displayListener
    ) {
        super.show(successListener, errorListener, displayListener);
        if (getAdFormat() == AdFormat.REWARDED) {
            // Registered before showAd so the listener is in place before playback can finish; for
            // non-rewarded formats no video listener is set.
            startAppAd.setVideoListener(this::emitRewardCompleted);
        }
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                emitClosed();
            }

            @Override
            public void adDisplayed(Ad ad) {
                emitDisplayed();
            }

            @Override
            public void adClicked(Ad ad) {
                emitClicked();
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // Uses the SDK's error message when it has one, otherwise a fixed text.
                emitDisplayFailed(
                        ad.getErrorMessage() != null
                                ? ad.getErrorMessage()
                                : "error on display ad"
                );
            }
        });
        // Success is reported as soon as showAd is called, with no view payload and without
        // waiting for adDisplayed; a later adNotDisplayed goes through emitDisplayFailed instead.
        emitSuccess(successListener, null);
    }

    @Override
    public boolean isReady() {
        // Unlike the banner, readiness depends on the SDK object, so it can change after loading.
        return startAppAd.isReady();
    }

    @Override
    public void pause() {
        startAppAd.onPause();
    }

    @Override
    public void resume() {
        startAppAd.onResume();
    }
}
