/*
 * Reports whether an ad load succeeded or failed, per placement ID.
 */
package com.solrivia.ads;

public interface LoadListener {
    void onLoadSuccess(String placementId);

    void onLoadError(String placementId);
}
