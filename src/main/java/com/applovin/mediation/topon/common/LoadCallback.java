package com.applovin.mediation.topon.common;

/**
 * Receives the result of AdxAdapterManager.loadAd
 */
public interface LoadCallback {

    void onResult(LoadResult result);
}
