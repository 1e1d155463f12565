// Stand-in for the AppLovin SDK's AppLovinAd: a loaded ad, passed from the load to the show.
package com.applovin.sdk;

public interface AppLovinAd {
}
