// Part of the (shaded) Prebid Mobile SDK stand-in, no SDK class: the events every full-screen unit's listener has.
package com.solrivia.org.prebid.mobile.api.rendering.listeners;

import com.solrivia.org.prebid.mobile.api.exceptions.AdException;

public interface AdUnitListener<U> {
    void onAdLoaded(U adUnit);

    void onAdDisplayed(U adUnit);

    void onAdFailed(U adUnit, AdException exception);

    void onAdClicked(U adUnit);

    void onAdClosed(U adUnit);
}
