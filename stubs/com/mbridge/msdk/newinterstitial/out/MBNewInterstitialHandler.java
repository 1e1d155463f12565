// Stand-in for the Mintegral (MBridge) SDK's MBNewInterstitialHandler: a load (an error when the unit id is empty) and a show go through standin.StandIn (show when shown, a click on its view, video complete and close when dismissed).
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import standin.StandIn;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private final Context context;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds();
        this.context = context;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener l) {
        listener = l;
    }

    public void load() {
        answer(unitId);
    }

    void answer(String id) {
        StandIn.load(id, () -> {
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        }, message -> listener.onResourceLoadFail(ids, message));
    }

    public void show() {
        ready = false;
        StandIn.show(context, () -> listener.onAdShow(ids), () -> listener.onAdClicked(ids), () -> {
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }

    public boolean isReady() {
        return ready;
    }
}
