// Stand-in for the Mintegral (MBridge) SDK's MBRewardVideoHandler: a load (an error when the unit id is empty) and a show go through standin.StandIn (show when shown, a click on its view, video complete and close with a complete view when dismissed).
package com.mbridge.msdk.out;

import android.content.Context;

import standin.StandIn;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private final Context context;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds();
        this.context = context;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener l) {
        listener = l;
    }

    public void load() {
        answer(unitId);
    }

    void answer(String id) {
        StandIn.load(id, () -> {
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        }, message -> listener.onVideoLoadFail(ids, message));
    }

    public void show() {
        ready = false;
        StandIn.show(context, () -> listener.onAdShow(ids), () -> listener.onVideoAdClicked(ids), () -> {
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }

    public boolean isReady() {
        return ready;
    }
}
