/*
 * Read-only view of one loaded full-screen video ad, plus the calls a player makes to report
 * clicks, impressions and playback progress.
 */
package com.solrivia.ads;

import java.util.List;

public interface NativeInterstitialAd {
    String getVideoUrl();
    String getVideoLocalUrl();
    String getIconUrl();
    String getTitle();
    String getErid();
    int getUserRatingCount();
    int getAverageUserRating();
    String getProductDescription();
    String getSellerUrl();
    String getFormattedPrice();
    String getContentRating();
    List<String> getPrecautions();
    /**
     * The track methods take no arguments; each implementation carries the creative and bid it
     * reports for.
     */
    void trackClick();
    void trackImpression();
    void trackPlaybackEventStart();
    void trackPlaybackEventFirstQuartile();
    void trackPlaybackEventMidpoint();
    void trackPlaybackEventThirdQuartile();
    void trackPlaybackEventComplete();
    void trackPlaybackEventPause();
    void trackPlaybackEventResume();
}
