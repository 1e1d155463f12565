/*
 * Full-size test ad: a coloured panel with a centred title that opens a web page and reports a
 * click when tapped, and reports load success and display as soon as it is attached to a window.
 * Listeners and the close button are set by its owner, as TestAdDialog does; every callback passes
 * the fixed id "Test".
 */
package com.solrivia.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.safedk.android.utils.Logger;

public class TestAdView extends FrameLayout {

    private LoadListener loadListener;
    private DisplayListener displayListener;
    /**
     * Field initializers run right after super(context), so getContext() is already set here.
     */
    TextView textView = new TextView(getContext());

    public TestAdView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(255, 69, 184, 175));
        // A tap outside the close button opens the page first and then calls onClicked; a null
        // listener skips only the callback.
        setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://adnetwork.example/"));
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(getContext(), intent);
            if (displayListener != null) {
                displayListener.onClicked("Test");
            }
        });

        textView.setTextColor(Color.WHITE);
        textView.setTextSize(24f);
        addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /**
     * Each call adds another CLOSE button at the bottom centre, so calling it twice leaves two
     * buttons.
     */
    public void setOnClose(Runnable onClose) {
        Button button = new Button(getContext());
        button.setText("CLOSE");
        button.setTextSize(24f);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(view -> onClose.run());
        addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        textView.setText(title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadListener != null) {
            loadListener.onLoadSuccess("Test");
        }
        if (displayListener != null) {
            displayListener.onDisplayed("Test");
        }
    }

    /**
     * Logs a fixed line, then starts the activity unless the intent is null, in which case it
     * returns without any error.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
