// Stand-in for the Mintegral (MBridge) SDK's BannerSize: a banner's size type, width and height.
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int sizeType, int width, int height) {
    }
}
