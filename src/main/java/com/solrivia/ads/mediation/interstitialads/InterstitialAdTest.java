/*
 * Shows a full-screen test-mode dialog with a colored message describing SDK initialization and
 * moderation state. Each of the three display methods stores the activity and a new Dialog in
 * static fields. It then hands the dialog to addStateLabel, which builds the label and shows it.
 */
package com.solrivia.ads.mediation.interstitialads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InterstitialAdTest {
    /**
     * These hold the most recent activity and dialog, and each display call overwrites both.
     */
    static Activity mActivity;
    static Dialog dialog;

    public static void displayTestImage(Activity activity, Boolean isInitialized, Boolean isModerated) {
        mActivity = activity;

        dialog = new Dialog(mActivity);
        addStateLabel(dialog, isInitialized, isModerated);
    }

    public static void displayTestVideo(Activity activity, Boolean isInitialized, Boolean isModerated) {
        mActivity = activity;

        dialog = new Dialog(mActivity);
        addStateLabel(dialog, isInitialized, isModerated);
    }

    public static void displayTestRewarded(Activity activity, Boolean isInitialized, Boolean isModerated) {
        mActivity = activity;

        dialog = new Dialog(mActivity);
        addStateLabel(dialog, isInitialized, isModerated);
    }

    /**
     * Chooses message and background color from the two flags. Not initialized gives red, whatever
     * isModerated is. Initialized but not moderated gives yellow. Initialized and moderated gives
     * green. The Boolean arguments are unboxed, so a null throws NullPointerException.
     */
    private static void addStateLabel(Dialog alertDialog, Boolean isInitialized, Boolean isModerated) {
        Context context = alertDialog.getContext();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(context);
        textView.setPadding(20, 20, 20, 20);
        String text;
        String color;

        if (!isInitialized) {
            text = "SDK is not initialized.";
            color = "#FF0000";
        } else {
            if (!isModerated) {
                text = "SDK successfully initialized. Your application to moderation.";
                color = "#FFFF00";
            } else {
                text = "SDK successfully initialized. Your application has been successfully moderated. You can disable the test mode.";
                color = "#00FF00";
            }
        }

        textView.setText(text);
        // The text is always black, whichever background is chosen.
        textView.setTextColor(context.getResources().getColor(android.R.color.black));
        textView.setBackgroundColor(Color.parseColor(color));

        alertDialog.setTitle("Welcome to Ad Mediation SDK!");
        alertDialog.setContentView(textView, params);
        // Stretches the dialog window to fill the screen in both directions before it is shown.
        alertDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        alertDialog.show();
    }
}
