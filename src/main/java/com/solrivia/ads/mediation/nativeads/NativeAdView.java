package com.solrivia.ads.mediation.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Use this class to define how you want to display the Ad assets.
 * {@link NativeAdView.OnAdClickListener} - listen for on ad click events
 */
public class NativeAdView extends FrameLayout {

    private OnAdClickListener onAdClickListener;
    private View titleView;
    private View descriptionTextView;
    private View ctaTextView;
    private View starRatingView;
    private View iconView;
    private MediaLayout mediaLayout;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
        init(null, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    /**
     * The previous ad is detached before the new one is attached. An impression is tracked on
     * every call, even when the same ad is set again. The argument must be non-null.
     */
    public void setNativeAd(NativeAd nativeAd) {
        if (this.nativeAd != null) {
            this.nativeAd.detachFromView();
            this.nativeAd = null;
        }
        this.nativeAd = nativeAd;

        this.nativeAd.trackImpression();
        this.nativeAd.attachToView(this);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setDescriptionTextView(View view) {
        descriptionTextView = view;
    }

    public View getDescriptionTextView() {
        return descriptionTextView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setMediaLayout(MediaLayout view) {
        mediaLayout = view;
    }

    public MediaLayout getMediaLayout() {
        return mediaLayout;
    }

    /**
     * Passing null only clears the reference. Listeners installed by an earlier call stay in
     * place.
     */
    public void setCtaTextView(View view) {
        ctaTextView = view;
        if (view == null) return;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adClick();
            }
        });
        setClickable(true);
        // Touches on this view that no child consumes call adClick on release, so a press that
        // turns into a scroll (cancelled by the list) opens nothing. Returning false lets normal
        // touch handling continue.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    adClick();
                }
                return false;
            }
        });
    }

    public View getCtaTextView() {
        return ctaTextView;
    }

    public void setStarRaitingView(View view) {
        starRatingView = view;
    }

    public View getStarRaitingView() {
        return starRatingView;
    }

    /**
     * Opens the click through the CTA view's context, so a non-null CTA view must be set before a
     * click arrives while an ad is present. The view listener is notified after the ad's own
     * handling.
     */
    void adClick() {
        if (nativeAd != null) nativeAd.displayAndHandleClick(ctaTextView.getContext());
        if (onAdClickListener != null) onAdClickListener.onAdClick(this);
    }

    private void init(AttributeSet attrs, int defStyle) {
    }

    /**
     * Allows you to set an event handler, implement it to get notifications for on ad click events
     */
    public interface OnAdClickListener {
        /**
         * On Ad Click callback implement this method
         */
        void onAdClick(NativeAdView nativeAdView);
    }


}
