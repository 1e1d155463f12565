// Stand-in for Unity Ads' UnityAdsShowOptions: show options; the callers set none.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
