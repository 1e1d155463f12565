package com.tornerel.tax.resize;

import java.util.Map;

/**
 * One command of the ad's MRAID bridge: the parameters it was called with and the ad view it acts on.
 */
public abstract class MraidCommand {
    protected final Map<String, String> parameters;
    protected final MraidAdView adView;

    public MraidCommand(Map<String, String> parameters, MraidAdView adView) {
        this.parameters = parameters;
        this.adView = adView;
    }

    public abstract void execute();
}
