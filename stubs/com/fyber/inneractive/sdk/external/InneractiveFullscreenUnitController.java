// Stand-in for the Fyber (DT Exchange) SDK's InneractiveFullscreenUnitController: a show goes through standin.StandIn: the impression when shown, a click on its view, and on dismiss the reward (when a reward listener is set), then the dismiss.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

import standin.StandIn;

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
        StandIn.show(activity, () -> {
            if (listener != null) listener.onAdImpression(spot);
        }, () -> {
            if (listener != null) listener.onAdClicked(spot);
        }, () -> {
            if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
            if (listener != null) listener.onAdDismissed(spot);
        });
    }
}
