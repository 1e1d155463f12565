// Part of the (shaded) Prebid Mobile SDK stand-in, no SDK class: the request setters and the answer that BannerView and the full-screen units share.
package com.solrivia.org.prebid.mobile.api.rendering;

import com.solrivia.org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

interface AdUnit {
    BidRequest bidRequest();

    default void setImpTagId(String impTagId) {
        bidRequest().impTagId = impTagId;
    }

    default void setBidFloor(Double bidFloor) {
        bidRequest().bidFloor = bidFloor;
    }

    default void setCountryAlpha3(String countryAlpha3) {
    }

    default void setIp(String ip) {
    }

    default BidResponse getBidResponse() {
        return bidRequest().bidResponse;
    }
}
