package com.solrivia.ads.mediation;

/**
 * Receives the initialization result: the waterfall size on success, or an error code on failure.
 */
public interface InitializationListener {

    void onInitializationSuccess(int waterfallSize);

    void onInitializationFail(int errorCode);
}
