// Stand-in for the Fyber (DT Exchange) SDK's InneractiveFullscreenUnitController: a show opens no screen and reports the impression, the reward (when a reward listener is set), then the dismiss, on the main looper.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InneractiveFullscreenUnitController implements InneractiveUnitController {
    InneractiveAdSpot spot;
    private InneractiveFullscreenAdEventsListener listener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController c) {
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListener l) {
        listener = l;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener l) {
        rewardedListener = l;
    }

    public void show(Activity activity) {
        spot.ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdImpression(spot);
            if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
            if (listener != null) listener.onAdDismissed(spot);
        });
    }
}
