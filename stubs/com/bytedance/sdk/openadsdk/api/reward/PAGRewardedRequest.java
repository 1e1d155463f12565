// Stand-in for Pangle's PAGRewardedRequest: a rewarded request with no options.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
