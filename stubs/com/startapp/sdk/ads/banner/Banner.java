// Stand-in for Start.io's Banner: the 320x50 banner.
package com.startapp.sdk.ads.banner;

import android.app.Activity;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;

public class Banner extends BannerStandard {
    public Banner(Activity activity, BannerListener listener) {
        super(activity, listener);
    }
}
