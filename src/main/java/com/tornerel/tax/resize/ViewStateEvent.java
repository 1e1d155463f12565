package com.tornerel.tax.resize;

// Posted on DisplayController.eventBus when the ad view's state changes
public class ViewStateEvent {
    public final MraidAdView.State state;

    public ViewStateEvent(MraidAdView.State state) {
        this.state = state;
    }
}
