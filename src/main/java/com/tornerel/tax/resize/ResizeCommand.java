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

/**
 * Applies the stored resize properties. It sizes the ad's parent container and the ad, offsets the
 * container, updates currentRect and reports the RESIZED state.
 */
public class ResizeCommand extends MraidCommand {
    public ResizeCommand(Map<String, String> parameters, MraidAdView adView) {
        super(parameters, adView);
    }

    @Override // com.tornerel.tax.resize.MraidCommand
    public void execute() {
        DisplayController displayController = this.adView.getDisplayController();
        FrameLayout frameLayout = (FrameLayout) displayController.adView.getParent();
        MraidAdView adView2 = displayController.adView;
        ResizeProperties resizeProperties = displayController.resizeProperties;
        Objects.requireNonNull(adView2);
        int i = resizeProperties.width;
        int i2 = resizeProperties.height;
        // For example, 320 dip at density 2.0 gives 640 px, and the cast drops any fraction.
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, adView2.displayMetrics);
        int applyDimension2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i2, adView2.displayMetrics);
        // The container takes the full parent width and the ad's height, in the params its parent
        // gave it. The ad is centered inside it.
        ViewGroup.LayoutParams containerParams = frameLayout.getLayoutParams();
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerParams.height = applyDimension2;
        frameLayout.setLayoutParams(containerParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(applyDimension, applyDimension2);
        layoutParams.gravity = Gravity.CENTER;
        adView2.setLayoutParams(layoutParams);
        MraidAdView adView22 = displayController.adView;
        ResizeProperties resizeProperties2 = displayController.resizeProperties;
        Objects.requireNonNull(adView22);
        int i3 = resizeProperties2.width;
        int i4 = resizeProperties2.height;
        int i5 = resizeProperties2.offsetX;
        int i6 = resizeProperties2.offsetY;
        int applyDimension3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i3, adView22.displayMetrics);
        int applyDimension4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i4, adView22.displayMetrics);
        int applyDimension5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i5, adView22.displayMetrics);
        int applyDimension6 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i6, adView22.displayMetrics);
        Rect rect = adView22.defaultRect;
        // Offsets are added to the default position, not the current one, so repeated resizes do
        // not accumulate.
        int i7 = rect.left + applyDimension5;
        int i8 = rect.top + applyDimension6;
        if (frameLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams2.leftMargin = applyDimension5;
            layoutParams2.topMargin = applyDimension6;
            frameLayout.setLayoutParams(layoutParams2);
        } else if (frameLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams3.leftMargin = applyDimension5;
            layoutParams3.topMargin = applyDimension6;
            frameLayout.setLayoutParams(layoutParams3);
        } else if (frameLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams4.leftMargin = applyDimension5;
            layoutParams4.topMargin = applyDimension6;
            frameLayout.setLayoutParams(layoutParams4);
        }
        Rect rect2 = adView22.currentRect;
        // applyLayout is skipped when the rect already matches, which avoids a redundant layout
        // pass.
        if (!(i7 == rect2.left && i8 == rect2.top && applyDimension3 == rect2.width() && applyDimension4 == adView22.currentRect.height())) {
            Rect rect3 = adView22.currentRect;
            rect3.left = i7;
            rect3.top = i8;
            rect3.right = i7 + applyDimension3;
            rect3.bottom = i8 + applyDimension4;
            adView22.applyLayout();
        }
        // The state is set before posting, so listeners already see RESIZED.
        MraidAdView.State state = MraidAdView.State.RESIZED;
        displayController.state = state;
        displayController.eventBus.post(new ViewStateEvent(state));
    }
}
