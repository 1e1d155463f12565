// Stand-in for Unity Ads' UnityAds: initialize succeeds; show plays a loaded placement as a dialog (start, click, complete).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

public class UnityAds {
    /** Placements loaded and not yet shown. */
    private static final Set<String> loadedPlacements = new HashSet<>();

    /**
     * Ignores context and game id and always reports completion, where Unity Ads can call
     * onInitializationFailed.
     */
    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        StandIn.later(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        StandIn.load(placementId, () -> {
            loadedPlacements.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        }, message -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, message));
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (!loadedPlacements.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement is not loaded");
            return;
        }
        // Ignores the options and always ends COMPLETED, whereas Unity Ads also reports SKIPPED.
        StandIn.show(activity,
                () -> listener.onUnityAdsShowStart(placementId),
                () -> listener.onUnityAdsShowClick(placementId),
                () -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
    }

    /** Never raised: the stand-in's initialize always succeeds. */
    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }
}
