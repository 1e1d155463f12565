// Stand-in for the (shaded) Prebid Mobile SDK's VideoAdEvent: the video events a creative tracks.
package com.solrivia.org.prebid.mobile.rendering.video;

public class VideoAdEvent {
    public enum Event {
        AD_CLICK,
        AD_IMPRESSION,
        AD_START,
        AD_FIRSTQUARTILE,
        AD_MIDPOINT,
        AD_THIRDQUARTILE,
        AD_COMPLETE,
        AD_PAUSE,
        AD_RESUME
    }
}
