package com.tornerel.tax.resize;

import com.google.common.eventbus.EventBus;

/**
 * Holds an ad view's MRAID display state; state changes are posted on eventBus.
 */
public class DisplayController {
    public final MraidAdView adView;
    public final ResizeProperties resizeProperties = new ResizeProperties();
    public MraidAdView.State state;
    public final EventBus eventBus = new EventBus();

    public DisplayController(MraidAdView adView) {
        this.adView = adView;
    }
}
