/*
 * Holder for one native interstitial ad whose fields are all final: the constructor stores every
 * value and callback as given, the getters return them unchanged, and each track method runs the
 * Runnable stored for it. Only code in this package can build it, since the constructor is
 * package-private; NativeFullscreen fills only the video URLs, erid and trackers and passes no-op
 * Runnables where there is nothing to track.
 */
package com.solrivia.ads;

import java.util.List;

public class NativeInterstitialAdImpl implements NativeInterstitialAd {
    private final String videoUrl;
    private final String videoLocalUrl;
    private final String iconUrl;
    private final String title;
    private final String erid;
    private final int userRatingCount;
    private final int averageUserRating;
    private final String productDescription;
    private final String sellerUrl;
    private final String formattedPrice;
    private final String contentRating;
    /**
     * Stored as the same List reference that was passed in, so changes its owner makes to that
     * list show through getPrecautions.
     */
    private final List<String> precautions;
    /**
     * The tracker fields must not be null: the track methods call run on them directly and would
     * throw a NullPointerException.
     */
    private final Runnable trackClick;
    private final Runnable trackImpression;
    private final Runnable trackPlaybackEventStart;
    private final Runnable trackPlaybackEventFirstQuartile;
    private final Runnable trackPlaybackEventMidpoint;
    private final Runnable trackPlaybackEventThirdQuartile;
    private final Runnable trackPlaybackEventComplete;
    private final Runnable trackPlaybackEventPause;
    private final Runnable trackPlaybackEventResume;

    /**
     * No argument is checked or copied here; null strings and a null list are accepted and
     * returned later as null. The 21 parameters are positional, with two int ratings between erid
     * and the description and nine trackers last, so two swapped string arguments still compile.
     */
    NativeInterstitialAdImpl(String videoUrl, String videoLocalUrl, String iconUrl, String title,
                             String erid,
                             int userRatingCount, int averageUserRating, String productDescription,
                             String sellerUrl, String formattedPrice, String contentRating,
                             List<String> precautions,
                             Runnable trackClick, Runnable trackImpression,
                             Runnable trackPlaybackEventStart, Runnable trackPlaybackEventFirstQuartile,
                             Runnable trackPlaybackEventMidpoint, Runnable trackPlaybackEventThirdQuartile,
                             Runnable trackPlaybackEventComplete, Runnable trackPlaybackEventPause,
                             Runnable trackPlaybackEventResume) {
        this.videoUrl = videoUrl;
        this.videoLocalUrl = videoLocalUrl;
        this.iconUrl = iconUrl;
        this.title = title;
        this.erid = erid;
        this.userRatingCount = userRatingCount;
        this.averageUserRating = averageUserRating;
        this.productDescription = productDescription;
        this.sellerUrl = sellerUrl;
        this.formattedPrice = formattedPrice;
        this.contentRating = contentRating;
        this.precautions = precautions;
        this.trackClick = trackClick;
        this.trackImpression = trackImpression;
        this.trackPlaybackEventStart = trackPlaybackEventStart;
        this.trackPlaybackEventFirstQuartile = trackPlaybackEventFirstQuartile;
        this.trackPlaybackEventMidpoint = trackPlaybackEventMidpoint;
        this.trackPlaybackEventThirdQuartile = trackPlaybackEventThirdQuartile;
        this.trackPlaybackEventComplete = trackPlaybackEventComplete;
        this.trackPlaybackEventPause = trackPlaybackEventPause;
        this.trackPlaybackEventResume = trackPlaybackEventResume;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getVideoLocalUrl() {
        return videoLocalUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getErid() {
        return erid;
    }

    @Override
    public int getUserRatingCount() {
        return userRatingCount;
    }

    @Override
    public int getAverageUserRating() {
        return averageUserRating;
    }

    @Override
    public String getProductDescription() {
        return productDescription;
    }

    @Override
    public String getSellerUrl() {
        return sellerUrl;
    }

    @Override
    public String getFormattedPrice() {
        return formattedPrice;
    }

    @Override
    public String getContentRating() {
        return contentRating;
    }

    @Override
    public List<String> getPrecautions() {
        // Returns the stored reference itself, so a caller that modifies it changes the list this
        // ad holds.
        return precautions;
    }

    @Override
    public void trackClick() {
        // Runs the click tracker on the calling thread and returns after it finishes; any
        // exception it throws reaches the caller.
        trackClick.run();
    }

    @Override
    public void trackImpression() {
        trackImpression.run();
    }

    @Override
    public void trackPlaybackEventStart() {
        trackPlaybackEventStart.run();
    }

    @Override
    public void trackPlaybackEventFirstQuartile() {
        trackPlaybackEventFirstQuartile.run();
    }

    @Override
    public void trackPlaybackEventMidpoint() {
        trackPlaybackEventMidpoint.run();
    }

    @Override
    public void trackPlaybackEventThirdQuartile() {
        trackPlaybackEventThirdQuartile.run();
    }

    @Override
    public void trackPlaybackEventComplete() {
        trackPlaybackEventComplete.run();
    }

    @Override
    public void trackPlaybackEventPause() {
        trackPlaybackEventPause.run();
    }

    @Override
    public void trackPlaybackEventResume() {
        trackPlaybackEventResume.run();
    }

}
