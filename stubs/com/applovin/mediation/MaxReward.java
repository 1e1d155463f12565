// Stand-in for AppLovin MAX's MaxReward: the reward an adapter reports.
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();

    String getLabel();
}
