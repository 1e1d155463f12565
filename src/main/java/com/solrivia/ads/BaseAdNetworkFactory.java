/*
 * Base network factory that holds the shared AdsContext and builds one AdNetworkInitialization per
 * factory when it is constructed.
 */
package com.solrivia.ads;

public abstract class BaseAdNetworkFactory implements AdNetworkFactory {

    private final AdsContext adsContext;
    private final AdNetworkInitialization initialization;

    public BaseAdNetworkFactory(AdsContext adsContext) {
        this.adsContext = adsContext;
        // Called from the constructor, so a subclass's override runs before that subclass's own
        // fields are assigned and must not rely on them.
        this.initialization = createAdNetworkInitialization();
    }

    public AdsContext getAdsContext() {
        return adsContext;
    }

    public AdNetworkInitialization getInitialization() {
        return initialization;
    }

    protected abstract AdNetworkInitialization createAdNetworkInitialization();

}
