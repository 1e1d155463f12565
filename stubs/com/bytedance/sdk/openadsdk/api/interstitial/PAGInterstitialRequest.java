// Stand-in for Pangle's PAGInterstitialRequest: an interstitial request with no options.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
