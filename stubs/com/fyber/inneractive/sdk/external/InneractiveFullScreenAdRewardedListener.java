// Stand-in for the Fyber (DT Exchange) SDK's InneractiveFullScreenAdRewardedListener: the reward of a full-screen ad.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot spot);
}
