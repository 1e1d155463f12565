// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: handed to the initialization listener, no content.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
