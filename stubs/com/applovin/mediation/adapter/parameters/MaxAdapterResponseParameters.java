// Stand-in for AppLovin MAX's MaxAdapterResponseParameters: what MAX hands an adapter for one ad request.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterResponseParameters {
    String getThirdPartyAdPlacementId();
}
