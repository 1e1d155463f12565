// Stand-in for Pangle's PAGRewardItem: the reward handed to onUserEarnedReward.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
