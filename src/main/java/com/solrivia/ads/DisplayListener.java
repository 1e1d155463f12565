/*
 * Callbacks for a shown ad's lifecycle, each keyed by placement ID.
 */
package com.solrivia.ads;

public interface DisplayListener {
    void onClosed(String placementId);

    void onClicked(String placementId);

    void onDisplayed(String placementId);

    void onFailed(String placementId);
}
