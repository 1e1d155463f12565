package com.solrivia.ads.adnetwork.solrivia;

import com.solrivia.http.Request;
import com.solrivia.http.SimpleHttpClient;
import com.solrivia.org.prebid.mobile.rendering.bidding.data.bid.Bid;
import com.solrivia.org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class SolriviaLoseNotifier {

    /**
     * Fires the winning bid's loss URL once, asynchronously, and ignores the response. A null
     * response, bid or URL is a silent no-op.
     */
    public static void notifyLose(BidResponse bidResponse){
        //ignore if bidResponse == null
        if(bidResponse == null) return;
        //ignore if bid not found
        final Bid winningBid = bidResponse.getWinningBid();
        if (winningBid == null) return;
        //ignore if lurl is missing
        final String lurl = winningBid.getLurl();
        if(lurl == null) return;
        //notify lurl
        SimpleHttpClient simpleHttpClient = new SimpleHttpClient();
        simpleHttpClient.executeAsync(new Request.Builder(lurl).build());
    }
}
