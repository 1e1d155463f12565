// Stand-in for the Chartboost SDK's StartCallback: the outcome of the start, null meaning success.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    void onStartCompleted(StartError startError);
}
