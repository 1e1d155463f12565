// Stand-in for the Mintegral (MBridge) SDK's MBBidRewardVideoHandler: the MBRewardVideoHandler stand-in loading the ad of a bid token (an error when it is empty).
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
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
