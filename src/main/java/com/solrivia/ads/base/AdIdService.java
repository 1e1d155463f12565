/*
 * getAdId hands the advertising ID to a listener instead of returning it.
 */
package com.solrivia.ads.base;

public interface AdIdService {

    interface AdIdListener {
        void onAdId(String adId);
    }

    void getAdId(AdIdListener listener);

}
