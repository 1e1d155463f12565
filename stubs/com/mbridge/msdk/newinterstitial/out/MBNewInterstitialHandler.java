// Stand-in for the Mintegral (MBridge) SDK's MBNewInterstitialHandler: a load answers later on the main looper (an error when the unit id is empty); a show goes through standin.StandIn (show when shown, a click on its view, video complete and close when dismissed).
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
        answer(unitId, "unit id is empty");
    }

    void answer(String id, String error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onResourceLoadFail(ids, error);
            } else {
                ready = true;
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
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
