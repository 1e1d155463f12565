package com.solrivia.ads.mediation;

/**
 * Receives the initialization result. Both callbacks get the ad type mask given to initializeSDK.
 */
public interface InitializationListener {

    void onInitializationSuccess(int adTypeMask);

    void onInitializationFail(int adTypeMask);
}
