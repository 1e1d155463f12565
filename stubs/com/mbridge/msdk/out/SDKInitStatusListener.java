// Stand-in for the Mintegral (MBridge) SDK's SDKInitStatusListener: the outcome of initialization.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorStatus);
}
