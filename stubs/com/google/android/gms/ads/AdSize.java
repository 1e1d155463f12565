// Stand-in for the Google Mobile Ads SDK's AdSize: a banner's width and height.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
