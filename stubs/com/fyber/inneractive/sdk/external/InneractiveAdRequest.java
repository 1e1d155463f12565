// Stand-in for the Fyber (DT Exchange) SDK's InneractiveAdRequest: the spot to request an ad for.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
