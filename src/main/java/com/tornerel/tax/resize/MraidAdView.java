package com.tornerel.tax.resize;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The ad view that MRAID commands act on. defaultRect is its place before any resize,
 * currentRect its place now, both in pixels.
 */
public class MraidAdView extends View {
    public enum State {
        RESIZED
    }

    public final DisplayMetrics displayMetrics;
    public final Rect defaultRect = new Rect();
    public final Rect currentRect = new Rect();
    private final DisplayController displayController;

    public MraidAdView(Context context) {
        super(context);
        displayMetrics = context.getResources().getDisplayMetrics();
        displayController = new DisplayController(this);
    }

    public DisplayController getDisplayController() {
        return displayController;
    }

    // Lays the view out again after currentRect changed
    public void applyLayout() {
        requestLayout();
    }
}
