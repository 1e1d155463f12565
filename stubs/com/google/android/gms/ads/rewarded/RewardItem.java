// Stand-in for the Google Mobile Ads SDK's RewardItem: the reward handed to the listener, no content.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
