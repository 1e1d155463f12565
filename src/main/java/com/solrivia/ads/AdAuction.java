/*
 * Starts bidding and waterfall loading for the same zone and reports one winner. Each side's
 * callbacks store that side's outcome in fields and then call checkWinner. checkWinner does
 * nothing until both sides have reported. It then reports no fill if neither side has a full ad,
 * the only ad if just one does, or the higher-priced ad if both do, and tells the losing side it
 * lost. Fields are never reset, so one instance serves one load. Each listener is cleared after
 * its first call, so it fires at most once.
 */
package com.solrivia.ads;

import java.util.Objects;

public class AdAuction {
    private final AdBidding adBidding;
    private final AdWaterfall adWaterfall;
    private AdNetworkDisplayable adNetworkDisplayableFromBidding = null;
    private AdInfo adInfoFromBidding = null;
    private String errorFromBidding = null;
    private AdNetworkDisplayable adNetworkDisplayableFromWaterfall = null;
    private AdInfo adInfoFromWaterfall = null;
    private String errorFromWaterfall = null;
    private SuccessListener successListener = null;
    private ErrorListener errorListener = null;

    AdAuction(AdBidding adBidding, AdWaterfall adWaterfall) {
        this.adBidding = adBidding;
        this.adWaterfall = adWaterfall;
    }

    void load(
            String zone,
            SuccessListener successListener,
            ErrorListener errorListener
    ) {
        this.successListener = successListener;
        this.errorListener = errorListener;
        // Bidding starts before the waterfall. If bidding calls back at once, checkWinner returns
        // early because the waterfall side is still unset.
        adBidding.load(zone, this::onAdBiddingSuccess, this::onAdBiddingError);
        adWaterfall.load(zone, this::onAdWaterfallSuccess, this::onAdWaterfallError);
    }

    private void success(AdNetworkDisplayable adNetworkDisplayable) {
        if (successListener != null) {
            successListener.onSuccess(adNetworkDisplayable);
        }
        successListener = null;
    }

    private void error(String message) {
        if (errorListener != null) {
            errorListener.onError(message);
        }
        errorListener = null;
    }

    private void onAdBiddingSuccess(AdNetworkDisplayable adNetworkDisplayable, AdInfo adInfo) {
        this.adNetworkDisplayableFromBidding = adNetworkDisplayable;
        this.adInfoFromBidding = adInfo;
        checkWinner();
    }

    private void onAdBiddingError(String message) {
        // A default message replaces null, so a failed side still counts as having reported.
        // checkWinner detects a report by testing the error field against null.
        this.errorFromBidding = Objects.requireNonNullElse(message, "No winner from bidding");
        checkWinner();
    }

    private void onAdWaterfallSuccess(AdNetworkDisplayable adNetworkDisplayable, AdInfo adInfo) {
        this.adNetworkDisplayableFromWaterfall = adNetworkDisplayable;
        this.adInfoFromWaterfall = adInfo;
        checkWinner();
    }

    private void onAdWaterfallError(String message) {
        this.errorFromWaterfall = Objects.requireNonNullElse(message, "No winner from waterfall");
        checkWinner();
    }

    private void checkWinner() {
        // A side counts as pending only while all three of its fields are null. Any success or
        // error marks it as reported.
        boolean isAdNetworkDisplayableFromBiddingNotSet =
                adNetworkDisplayableFromBidding == null &&
                adInfoFromBidding == null &&
                errorFromBidding == null;
        boolean isAdNetworkDisplayableFromWaterfallNotSet =
                adNetworkDisplayableFromWaterfall == null &&
                adInfoFromWaterfall == null &&
                errorFromWaterfall == null;

        if (isAdNetworkDisplayableFromBiddingNotSet || isAdNetworkDisplayableFromWaterfallNotSet) {
            return;
        }

        if (errorFromBidding != null && errorFromWaterfall != null) {
            error("No fill");
            return;
        }

        // A success needs both the displayable and its AdInfo. For example, bidding success with a
        // null AdInfo plus a waterfall error ends in "No fill" at the next check.
        boolean hasAdNetworkDisplayableFromBidding = adNetworkDisplayableFromBidding != null && adInfoFromBidding != null;
        boolean hasAdNetworkDisplayableFromWaterfall = adNetworkDisplayableFromWaterfall != null && adInfoFromWaterfall != null;

        if (!hasAdNetworkDisplayableFromBidding && !hasAdNetworkDisplayableFromWaterfall) {
            error("No fill");
            return;
        }

        if (hasAdNetworkDisplayableFromBidding && !hasAdNetworkDisplayableFromWaterfall) {
            success(adNetworkDisplayableFromBidding);
            return;
        }

        if (hasAdNetworkDisplayableFromWaterfall && !hasAdNetworkDisplayableFromBidding) {
            success(adNetworkDisplayableFromWaterfall);
            return;
        }

        // Ties go to bidding. If both prices are 1.5, the bidding ad is shown and the waterfall ad
        // gets notifyLose. The loser is notified only after the success listener has been called.
        if (adInfoFromBidding.getPrice() >= adInfoFromWaterfall.getPrice()) {
            success(adNetworkDisplayableFromBidding);
            adNetworkDisplayableFromWaterfall.notifyLose();
        } else {
            success(adNetworkDisplayableFromWaterfall);
            adNetworkDisplayableFromBidding.notifyLose();
        }
    }

    interface SuccessListener {
        void onSuccess(AdNetworkDisplayable adNetworkDisplayable);
    }

    interface ErrorListener {
        void onError(String message);
    }
}
