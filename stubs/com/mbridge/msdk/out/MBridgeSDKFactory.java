// Stand-in for the Mintegral (MBridge) SDK's MBridgeSDKFactory: hands out the one SDK, which keeps the consent status in its
// preferences ("mbridge", key "consent_status", 1: consent given) and whose initialization reports success on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK() {
        @Override
        public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
            Map<String, String> config = new HashMap<>();
            config.put("appId", appId);
            config.put("appKey", appKey);
            return config;
        }

        @Override
        public void setConsentStatus(Context context, int status) {
            context.getSharedPreferences("mbridge", Context.MODE_PRIVATE).edit().putInt("consent_status", status).apply();
        }

        @Override
        public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
            StandIn.later(listener::onInitSuccess);
        }
    };

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
