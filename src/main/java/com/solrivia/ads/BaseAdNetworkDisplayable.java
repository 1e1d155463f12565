/*
 * Base for a loaded ad that can be shown. show only stores the DisplayListener, and the emit
 * methods later forward display, click, close and reward events to it, dropping them while no
 * listener is set. pause, resume, notifyLose and destroy do nothing at this level. A click is the
 * only event that is also logged, tagged with this ad's session id, waterfall index, network id
 * and format.
 */
package com.solrivia.ads;

import android.view.View;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.SdkLog;

public abstract class BaseAdNetworkDisplayable implements AdNetworkDisplayable {

    /**
     * Not final because show sets it, so any event raised before show is dropped.
     */
    private DisplayListener displayListener;
    private final LogService logService;
    private final String logSessionId;
    private final AdNetworkConfig adNetworkConfig;
    private final int adNetworkConfigIndex;
    private final AdFormat adFormat;

    public BaseAdNetworkDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig, int adNetworkConfigIndex, AdFormat adFormat) {
        this.logService = logService;
        this.logSessionId = logSessionId;
        this.adNetworkConfig = adNetworkConfig;
        this.adNetworkConfigIndex = adNetworkConfigIndex;
        this.adFormat = adFormat;
    }

    @Override
    public AdNetworkConfig getAdNetworkConfig() {
        return adNetworkConfig;
    }

    @Override
    public int getAdNetworkConfigIndex() {
        return adNetworkConfigIndex;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    /**
     * An override that does not call super leaves displayListener null, and every display event is
     * then dropped.
     */
    @Override
    public void show(SuccessListener successListener, ErrorListener errorListener, DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void notifyLose() {

    }

    @Override
    public void destroy() {

    }

    public void emitSuccess(SuccessListener listener, View view) {
        if (listener != null)
            listener.onSuccess(view);
    }

    /**
     * Adds the config name prefix, unlike emitDisplayFailed, which passes its message on
     * unchanged.
     */
    public void emitError(ErrorListener listener, String errorMessage) {
        if (listener != null)
            listener.onError(getAdNetworkConfig().getName() + ": " + errorMessage);
    }

    public void emitDisplayed() {
        if (displayListener != null)
            displayListener.onDisplayed(getAdNetworkConfig().getName());
    }

    public void emitDisplayFailed(String errorMessage) {
        if (displayListener != null) {
            displayListener.onFailed(errorMessage);
        }
    }

    public void emitClicked() {
        // The click is logged even when no listener is set, so it is recorded whether or not show
        // was called.
        logService.send(new SdkLog.Builder().format(adFormat.getName()).sessionId(logSessionId).isOK(true).isClicked(true).waterfallIndex(adNetworkConfigIndex).providerId(getAdNetworkConfig().getId()).build());
        if (displayListener != null) {
            displayListener.onClicked(getAdNetworkConfig().getName());
        }
    }

    public void emitClosed() {
        if (displayListener != null) {
            displayListener.onClosed(getAdNetworkConfig().getName());
        }
    }

    public void emitRewardCompleted() {
        // Only a listener that implements RewardedDisplayListener hears about rewards; a plain
        // DisplayListener gets nothing.
        if (displayListener != null && displayListener instanceof RewardedDisplayListener) {
            ((RewardedDisplayListener) displayListener).onRewarded(getAdNetworkConfig().getName());
        }
    }

}
