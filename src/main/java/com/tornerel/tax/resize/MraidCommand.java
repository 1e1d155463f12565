package com.tornerel.tax.resize;

import java.util.Map;

/**
 * One command of the ad's MRAID bridge: the parameters it was called with and the ad view it acts on.
 */
public abstract class MraidCommand {
    protected final Map<String, String> parameters;
    protected final AdView2 adView;

    public MraidCommand(Map<String, String> parameters, AdView2 adView) {
        this.parameters = parameters;
        this.adView = adView;
    }

    public abstract void execute();
}
