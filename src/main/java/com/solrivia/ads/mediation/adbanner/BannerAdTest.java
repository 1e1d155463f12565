/*
 * A placeholder banner whose createBanner adds a full-width text strip describing SDK state. The
 * strip is red when not initialized, yellow while awaiting moderation and green once moderated.
 * The strip's height is the AdSize height scaled by screen density, and both the strip and the
 * container take the state color.
 */
package com.solrivia.ads.mediation.adbanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BannerAdTest extends LinearLayout {
    private AdSize adSize;
    public BannerAdTest(Context context,AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    /**
     * Inflated from a layout, the banner has the manager's default size, 320x50.
     */
    public BannerAdTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adSize = AdSize.BANNER_320x50;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Each call appends another TextView without removing earlier ones; the Boolean arguments are
     * unboxed in the checks below.
     */
    public void createBanner(Boolean isInitialized,Boolean isModerated) {

        this.setOrientation(VERTICAL);

        TextView textView = new TextView(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        // Height converts AdSize dp to pixels, e.g. 50 at density 2.0 gives 100 px, and the
        // trailing 1 is the layout weight.
        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(adSize.getHeight()*density),1));
        textView.setPadding(5,5,0,0);
        textView.setGravity(Gravity.CENTER);
        String hexColor;
        String textBanner;
        if(!isInitialized) {
            textBanner = "SDK is not initialized.";
            hexColor = "#FF0000";
        }
        else if(!isModerated){
            textBanner = "SDK successfully initialized. Your application to moderation.";
            hexColor = "#FFFF00";
        }
        else{
            textBanner = "SDK successfully initialized. Your application has been successfully moderated. You can disable the test mode.";
            hexColor = "#00FF00";
        }

        textView.setText(textBanner);
        textView.setTextColor(getContext().getResources().getColor(android.R.color.black));
        textView.setBackgroundColor(Color.parseColor(hexColor));
        // The container is colored too, so any area around the text matches the state color.
        this.setBackgroundColor(Color.parseColor(hexColor));
        this.addView(textView);


    }
}
