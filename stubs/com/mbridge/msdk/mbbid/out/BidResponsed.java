// Stand-in for the Mintegral (MBridge) SDK's BidResponsed (its own spelling): a bid's price, as decimal text, and its token.
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    private final String price;
    private final String bidToken;

    BidResponsed(String price, String bidToken) {
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }
}
