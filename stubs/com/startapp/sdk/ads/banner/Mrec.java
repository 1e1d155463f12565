// Stand-in for Start.io's Mrec: the 300x250 banner.
package com.startapp.sdk.ads.banner;

import android.app.Activity;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;

public class Mrec extends BannerStandard {
    public Mrec(Activity activity, BannerListener listener) {
        super(activity, listener);
    }
}
