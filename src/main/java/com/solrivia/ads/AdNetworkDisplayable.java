/*
 * Defines a loaded ad. show reports a view or an error and passes display events to a listener,
 * and isReady tells whether it can be shown. pause, resume and destroy follow the host lifecycle.
 * AdAuction calls notifyLose on the losing side. It also exposes its network config and that
 * config's index.
 */
package com.solrivia.ads;

import android.view.View;

import com.solrivia.ads.mediation.AdNetworkConfig;

public interface AdNetworkDisplayable {
    void show(SuccessListener successListener, ErrorListener errorListener, DisplayListener displayListener);

    boolean isReady();

    void notifyLose();

    void pause();

    void resume();

    void destroy();

    int getAdNetworkConfigIndex();

    AdNetworkConfig getAdNetworkConfig();

    interface SuccessListener {
        void onSuccess(View view);
    }

    interface ErrorListener {
        void onError(String message);
    }
}
