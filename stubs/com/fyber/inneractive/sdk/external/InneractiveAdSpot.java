// Stand-in for the Fyber (DT Exchange) SDK's InneractiveAdSpot: a request answers later on the main looper, with an error when the spot id is empty; it keeps the unit controller added to it.
package com.fyber.inneractive.sdk.external;

import standin.StandIn;

public class InneractiveAdSpot {
    private InneractiveUnitController controller;
    private RequestListener requestListener;
    boolean ready;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController c) {
        controller = c;
        if (c instanceof InneractiveAdViewUnitController) ((InneractiveAdViewUnitController) c).spot = this;
        if (c instanceof InneractiveFullscreenUnitController) ((InneractiveFullscreenUnitController) c).spot = this;
    }

    public void setRequestListener(RequestListener l) {
        requestListener = l;
    }

    public void requestAd(InneractiveAdRequest request) {
        StandIn.load(request.spotId, () -> {
            ready = true;
            requestListener.onInneractiveSuccessfulAdRequest(this);
        }, message -> requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT));
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controller;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode code);
    }
}
