/*
 * Full-screen dialog that shows a TestAdView and forwards load and display listeners to it, so
 * listeners get callbacks with the id "Test".
 */
package com.solrivia.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

public class TestAdDialog extends Dialog {

    TestAdView testAdView;
    private DisplayListener displayListener;

    public TestAdDialog(Context context) {
        super(context);

        testAdView = new TestAdView(getContext());
        // The view's close button dismisses this dialog, which leads to onDetachedFromWindow
        // below.
        testAdView.setOnClose(this::dismiss);
        setContentView(testAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window layout is set after setContentView so the dialog fills the screen rather than
        // wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setLoadListener(LoadListener loadListener) {
        testAdView.setLoadListener(loadListener);
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
        testAdView.setDisplayListener(displayListener);
    }

    public void setTitle(String title) {
        testAdView.setTitle(title);
    }

    @Override
    public void onDetachedFromWindow() {
        if (displayListener != null) {
            displayListener.onClosed("Test");
        }
        if (displayListener instanceof RewardedDisplayListener) {
            RewardedDisplayListener listener = (RewardedDisplayListener) displayListener;
            listener.onRewarded("Test");
        }
        super.onDetachedFromWindow();
    }
}
