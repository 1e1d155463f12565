// Stand-in for the Mintegral (MBridge) SDK's BidListennning (its own spelling): the outcome of a bid.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed response);
}
