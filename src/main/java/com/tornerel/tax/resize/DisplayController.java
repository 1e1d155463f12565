package com.tornerel.tax.resize;

import com.google.common.eventbus.EventBus;

/**
 * Holds an ad view's MRAID display state; state changes are posted on eventBus.
 */
public class DisplayController {
    public final AdView2 adView;
    public final ResizeProperties resizeProperties = new ResizeProperties();
    public AdView2.State state;
    public final EventBus eventBus = new EventBus();

    public DisplayController(AdView2 adView) {
        this.adView = adView;
    }
}
