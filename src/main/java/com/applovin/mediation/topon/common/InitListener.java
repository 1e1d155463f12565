/*
 * Declares one callback method, which is handed the new test mode flag.
 */
package com.applovin.mediation.topon.common;

/**
 * Listener of AdxAdapterManager.init
 */
public interface InitListener {

    void onTestModeChanged(boolean isTestMode);
}
