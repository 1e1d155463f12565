// Stand-in for the Mintegral (MBridge) SDK's MBridgeSDK: builds the configuration map, accepts the consent status and reports success on the main looper.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public interface MBridgeSDK {
    Map<String, String> getMBConfigurationMap(String appId, String appKey);

    void setConsentStatus(Context context, int status);

    void init(Map<String, String> config, Context context, SDKInitStatusListener listener);
}
