// Stand-in for the Mintegral (MBridge) SDK's BidManager: a bid answers later through standin.StandIn, with an error when the unit id is empty, else a price worked out from the unit id and a new token.
package com.mbridge.msdk.mbbid.out;

import java.util.UUID;

import standin.StandIn;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this.unitId = params.unitId;
    }

    public void setBidListener(BidListennning l) {
        listener = l;
    }

    public void bid() {
        StandIn.load(unitId, () -> {
            String price = String.valueOf(Math.floorMod(unitId.hashCode(), 1000) / 100.0);
            listener.onSuccessed(new BidResponsed(price, UUID.randomUUID().toString()));
        }, listener::onFailed);
    }
}
