/*
 * Builds, for an activity, either a price loader for bidding or an ad loader for the waterfall.
 */
package com.solrivia.ads;

import android.app.Activity;

public interface AdNetworkFormatFactory {
    AdNetworkPriceLoader getAdNetworkPriceLoader(Activity activity);

    AdNetworkAdLoader getAdNetworkAdLoader(Activity activity);
}
