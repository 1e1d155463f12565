/*
 * Wraps a single ImageView that fills the layout. This gives ad media a fixed image target, which
 * callers reach through getImageView.
 */
package com.solrivia.ads.mediation.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Container holding a full-size image view for the ad media.
 */

public class MediaLayout extends FrameLayout {

    private ImageView imageView;

    public MediaLayout(Context context) {
        super(context);
        init();
    }


    public MediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MediaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the image view always exists and is attached. It is sized
     * MATCH_PARENT in both directions.
     */
    private void init() {
        imageView = new ImageView(getContext());
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


    }

    public ImageView getImageView() {
        return imageView;
    }

}
