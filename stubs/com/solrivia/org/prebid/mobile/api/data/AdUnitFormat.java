// Stand-in for the (shaded) Prebid Mobile SDK's AdUnitFormat: what an interstitial unit may show.
package com.solrivia.org.prebid.mobile.api.data;

public enum AdUnitFormat {
    BANNER,
    VIDEO
}
