// Stand-in for Vungle's InitializationListener: the answer to VungleAds.init.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
