/*
 * Applies the stored MRAID resize properties, which SetResizePropertiesCommand fills, to the ad
 * view and its parent container. It first sizes the container to full width and the ad's pixel
 * height, with the ad centered inside it. It then offsets the container by margins for three
 * layout-param types and moves the view's currentRect to defaultRect plus the offsets. Layout is
 * redone only when that rectangle changes. Last, the controller state becomes RESIZED and a
 * ViewStateEvent is posted.
 */
package com.tornerel.tax.resize;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.Objects;

public class ResizeCommand extends MraidCommand {
    public ResizeCommand(Map<String, String> parameters, MraidAdView adView) {
        super(parameters, adView);
    }

    @Override // com.tornerel.tax.resize.MraidCommand
    public void execute() {
        DisplayController displayController = this.adView.getDisplayController();
        // The ad view's parent must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout frameLayout = (FrameLayout) displayController.adView.getParent();
        MraidAdView ad = displayController.adView;
        ResizeProperties resizeProperties = displayController.resizeProperties;
        Objects.requireNonNull(ad);
        int widthDp = resizeProperties.width;
        int heightDp = resizeProperties.height;
        // For example, 320 dip at density 2.0 gives 640 px, and the cast drops any fraction.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, ad.displayMetrics);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, ad.displayMetrics);
        // The container takes the full parent width and the ad's height, in the params its parent
        // gave it. The ad is centered inside it.
        ViewGroup.LayoutParams containerParams = frameLayout.getLayoutParams();
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerParams.height = height;
        frameLayout.setLayoutParams(containerParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        ad.setLayoutParams(layoutParams);
        MraidAdView view = displayController.adView;
        ResizeProperties properties = displayController.resizeProperties;
        Objects.requireNonNull(view);
        int rectWidthDp = properties.width;
        int rectHeightDp = properties.height;
        int offsetXDp = properties.offsetX;
        int offsetYDp = properties.offsetY;
        // These repeat the pixel conversion above for the same width and height, and add the
        // offsets in pixels.
        int rectWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rectWidthDp, view.displayMetrics);
        int rectHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rectHeightDp, view.displayMetrics);
        int offsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetXDp, view.displayMetrics);
        int offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetYDp, view.displayMetrics);
        Rect defaultRect = view.defaultRect;
        // For example, defaultRect at left 0 and top 100 with offsets of 10 and 20 dip at density
        // 2.0 gives left 20 and top 140.
        int left = defaultRect.left + offsetX;
        int top = defaultRect.top + offsetY;
        // Only these three param types get margins; a container with any other type keeps its
        // margins.
        if (frameLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            linearParams.leftMargin = offsetX;
            linearParams.topMargin = offsetY;
            frameLayout.setLayoutParams(linearParams);
        } else if (frameLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            relativeParams.leftMargin = offsetX;
            relativeParams.topMargin = offsetY;
            frameLayout.setLayoutParams(relativeParams);
        } else if (frameLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            frameParams.leftMargin = offsetX;
            frameParams.topMargin = offsetY;
            frameLayout.setLayoutParams(frameParams);
        }
        Rect currentRect = view.currentRect;
        // If position and size already match, the rectangle is left alone and applyLayout is
        // skipped.
        if (!(left == currentRect.left && top == currentRect.top && rectWidth == currentRect.width() && rectHeight == view.currentRect.height())) {
            // This changes the view's own currentRect in place, so applyLayout reads the new
            // bounds.
            Rect resizedRect = view.currentRect;
            resizedRect.left = left;
            resizedRect.top = top;
            resizedRect.right = left + rectWidth;
            resizedRect.bottom = top + rectHeight;
            view.applyLayout();
        }
        // The state change and event happen whether or not layout was redone.
        MraidAdView.State state = MraidAdView.State.RESIZED;
        displayController.state = state;
        displayController.eventBus.post(new ViewStateEvent(state));
    }
}
