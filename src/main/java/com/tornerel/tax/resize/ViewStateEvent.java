package com.tornerel.tax.resize;

// Posted on DisplayController.eventBus when the ad view's state changes
public class ViewStateEvent {
    public final AdView2.State state;

    public ViewStateEvent(AdView2.State state) {
        this.state = state;
    }
}
