/*
 * Shows a loaded Fyber banner. show hands the caller a new FrameLayout and then binds the spot's
 * view controller into it, forwarding impressions as displayed and clicks as clicked. The
 * remaining SDK events are ignored. The activity is held weakly and used only to create that
 * layout, and readiness is taken from the ad spot.
 */
package com.solrivia.ads.adnetwork.fyber.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.solrivia.ads.AdNetworkDisplayable;
import com.solrivia.ads.BaseAdNetworkDisplayable;
import com.solrivia.ads.DisplayListener;
import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.LogService;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import java.lang.ref.WeakReference;

public class FyberBannerDisplayable extends BaseAdNetworkDisplayable {
    private final WeakReference<Activity> activityRef;
    private final InneractiveAdSpot adSpot;

    public FyberBannerDisplayable(LogService logService, String logSessionId, AdNetworkConfig adNetworkConfig,
                                  int adNetworkConfigIndex, AdFormat adFormat, Activity activity, InneractiveAdSpot adSpot) {
        super(logService, logSessionId, adNetworkConfig, adNetworkConfigIndex, adFormat);
        activityRef = new WeakReference<>(activity);
        this.adSpot = adSpot;
    }

    @Override
    public void show(AdNetworkDisplayable.SuccessListener successListener, AdNetworkDisplayable.ErrorListener errorListener, DisplayListener displayListener) {
        super.show(successListener, errorListener, displayListener);
        Activity activity = activityRef.get();
        // If the activity has been collected, the error listener gets the failure and no layout is
        // created.
        if (activity == null) {
            emitError(errorListener, "activity is null");
            return;
        }
        // The cast relies on the loader having added an InneractiveAdViewUnitController to the
        // spot; any other controller type would throw ClassCastException here.
        InneractiveAdViewUnitController selectedUnitController = (InneractiveAdViewUnitController)adSpot.getSelectedUnitController();
        // The events listener is attached before bindView, so it is already in place when the view
        // is bound.
        selectedUnitController.setEventsListener(new InneractiveAdViewEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                emitDisplayed();
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                emitClicked();
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {}

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {}

            @Override
            public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {}

            @Override
            public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {}

            @Override
            public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {}

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {}
        });

        FrameLayout layout = new FrameLayout(activity);
        // The layout reaches the success listener before bindView fills it with the banner.
        emitSuccess(successListener, layout);
        selectedUnitController.bindView(layout);
    }

    @Override
    public boolean isReady() {
        return adSpot.isReady();
    }
}
