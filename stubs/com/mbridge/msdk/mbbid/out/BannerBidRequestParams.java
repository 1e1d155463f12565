// Stand-in for the Mintegral (MBridge) SDK's BannerBidRequestParams: the placement, unit and size a banner bid is for.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.unitId = unitId;
    }
}
