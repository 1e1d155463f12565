// Stand-in for the Mintegral (MBridge) SDK's MBBidNewInterstitialHandler: the MBNewInterstitialHandler stand-in loading the ad of a bid token (an error when it is empty).
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        answer(bidToken);
    }

    public void showFromBid() {
        show();
    }

    public boolean isBidReady() {
        return isReady();
    }
}
