// Stand-in for the Mintegral (MBridge) SDK's MBridgeIds: handed to the listeners, no content.
package com.mbridge.msdk.out;

public class MBridgeIds {
}
