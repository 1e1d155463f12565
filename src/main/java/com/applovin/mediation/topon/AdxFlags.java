package com.applovin.mediation.topon;

/**
 * Flags of the adx adapter; test mode is switched on by AdxAdapterManager.init
 */
public class AdxFlags {

    /**
     * true when the adx_adapter.test file was found
     */
    public static boolean isTestMode;
}
