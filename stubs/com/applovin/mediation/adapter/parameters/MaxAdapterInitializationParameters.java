// Stand-in for AppLovin MAX's MaxAdapterInitializationParameters: what MAX hands an adapter to initialize it.
package com.applovin.mediation.adapter.parameters;

import android.os.Bundle;

public interface MaxAdapterInitializationParameters {
    Bundle getServerParameters();

    Boolean hasUserConsent();

    Boolean isDoNotSell();

    Boolean isAgeRestrictedUser();
}
