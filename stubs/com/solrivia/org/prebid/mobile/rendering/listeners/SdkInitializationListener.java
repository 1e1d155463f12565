// Stand-in for the (shaded) Prebid Mobile SDK's SdkInitializationListener: the answer to initializeSdk.
package com.solrivia.org.prebid.mobile.rendering.listeners;

import com.solrivia.org.prebid.mobile.api.data.InitializationStatus;

public interface SdkInitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
