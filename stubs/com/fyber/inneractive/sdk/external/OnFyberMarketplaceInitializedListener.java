// Stand-in for the Fyber (DT Exchange) SDK's OnFyberMarketplaceInitializedListener: the outcome of initialization.
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {
    void onFyberMarketplaceInitialized(FyberInitStatus status);

    enum FyberInitStatus {
        SUCCESSFULLY,
        FAILED
    }
}
