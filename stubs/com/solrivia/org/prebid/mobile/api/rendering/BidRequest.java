// Part of the (shaded) Prebid Mobile SDK stand-in, no SDK class: the bid request an ad unit builds and the bid worked out from it.
package com.solrivia.org.prebid.mobile.api.rendering;

import com.solrivia.org.prebid.mobile.PrebidMobile;
import com.solrivia.org.prebid.mobile.api.exceptions.AdException;
import com.solrivia.org.prebid.mobile.rendering.bidding.data.bid.Bid;
import com.solrivia.org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

import java.util.function.Consumer;

import standin.StandIn;

class BidRequest {
    private final String configId;
    String impTagId;
    Double bidFloor;
    BidResponse bidResponse;
    /** The server host's URL for tracking events: the event's name follows. */
    String eventUrlPrefix;

    BidRequest(String configId) {
        this.configId = configId;
    }

    /**
     * Answers later: an error for an empty config id or an empty imp tag id; else a bid at the
     * floor (0 without one) whose creative (adm) and tracking URLs go to the server host.
     */
    void load(Runnable onLoaded, Consumer<AdException> onFailed) {
        String host = PrebidMobile.getPrebidServerHost().getHostUrl();
        String query = host + (host.contains("?") ? "&" : "?");
        StandIn.load("".equals(impTagId) ? impTagId : configId, () -> {
            eventUrlPrefix = query + "event=";
            double price = bidFloor != null ? bidFloor : 0;
            bidResponse = new BidResponse(new Bid(price, query + "media=" + configId,
                    eventUrlPrefix + "billing", eventUrlPrefix + "loss", new Bid.Nroa("")));
            onLoaded.run();
        }, message -> onFailed.accept(new AdException(message)));
    }
}
