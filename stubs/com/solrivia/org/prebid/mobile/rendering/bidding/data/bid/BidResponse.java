// Stand-in for the (shaded) Prebid Mobile SDK's BidResponse: the answer to a bid request.
package com.solrivia.org.prebid.mobile.rendering.bidding.data.bid;

public class BidResponse {
    private final Bid winningBid;

    public BidResponse(Bid winningBid) {
        this.winningBid = winningBid;
    }

    public Bid getWinningBid() {
        return winningBid;
    }
}
