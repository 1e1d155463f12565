package com.solrivia.ads.mediation.nativeads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.solrivia.ads.mediation.logger.AdsATALog;
import com.solrivia.http.HttpClient;
import com.solrivia.http.Request;
import com.solrivia.http.SimpleHttpClient;
import com.safedk.android.utils.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Abstract class which represents Native ad. Implement it to support other libraries.
 */

public abstract class NativeAd {

    /**
     * Created on the first tracked impression and reused for later ones.
     */
    private HttpClient httpClient;
    protected Context context;
    protected Date timeStamp;

    private OnAdClickListener onAdClickListener;
    private OnAdExpiredListener onAdExpiredListener;
    private Date expiredDate;
    private ScheduledFuture expiredFuture;

    public NativeAd(Context context) {
        this.context = context;
        // Records the creation time, which toString reports.
        timeStamp = Calendar.getInstance().getTime();
    }

    Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Get title of the ad
     *
     * @return title
     */
    public abstract String getTitle();

    /**
     * Get description of the ad
     *
     * @return description
     */
    public abstract String getDescriptionText();

    /**
     * Get icon image url
     */
    public abstract String getIconUrl();

    /**
     * Get icon image width
     */
    public abstract float getIconWidth();

    /**
     * Get icon image height
     */
    public abstract float getIconHeight();

    /**
     * Get image url
     */
    public abstract String getImageUrl();

    /**
     * Get image width
     */
    public abstract float getImageWidth();

    /**
     * Get image height
     */
    public abstract float getImageHeight();

    /**
     * Get Call To Action text
     *
     * @return Call To Action button text
     */
    public abstract String getCtaText();

    /**
     * Get the star rating value
     *
     * @return The app's star rating.
     */
    public abstract float getStarRaiting();

    /**
     * Get ClickUrl
     *
     * @return ClickUrl
     */
    abstract String getClickUrl();

    /**
     * Get impression tracking url
     *
     * @return ImpressionTrackingUrl
     */
    abstract String getImpressionTrackingUrl();


    void attachToView(NativeAdView nativeAdView) {
    }

    void detachFromView() {
    }

    /**
     * Track impression event
     */
    public void trackImpression() {
        // With no tracking URL, the impression is skipped without logging. Otherwise the request
        // is sent asynchronously and its result is not checked.
        if (getImpressionTrackingUrl() == null)
            return;
        if (httpClient == null) httpClient = new SimpleHttpClient();
        httpClient.executeAsync(new Request.Builder(getImpressionTrackingUrl()).build());
    }

    /**
     * Open click url, launches onAdClickListener
     */
    public void displayAndHandleClick(final Context context) {
        // The browser is opened before the listener is notified. The listener still runs when
        // there is no click URL.
        openInExternalBrowser(context);
        if (onAdClickListener != null) {
            onAdClickListener.onAdClick();
        }
    }

    /**
     * Open click url using external browser
     */
    protected void openInExternalBrowser(Context context) {
        if (getClickUrl() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getClickUrl()));
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        } else {
            AdsATALog.i("#NativeAds: Can't display ad. Click URL is empty");
        }
    }

    /**
     * Returns whether this NativeAd is currently expired.
     *
     * @return True if expired.
     */
    public boolean isExpired() {
        // An ad with no expiry date never expires.
        return expiredDate != null ? expiredDate.before(new Date()) : false;
    }

    protected void setExpiredDate(Date expiredDate) {
        // Setting the same date again does nothing, so the pending callback is kept. A different
        // date cancels the previous callback, without interrupting it if it is already running,
        // then schedules a new one. The argument must be non-null because its time is read below.
        if (this.expiredDate == null || !this.expiredDate.equals(expiredDate)) {
            this.expiredDate = expiredDate;

            if (this.expiredFuture != null) {
                this.expiredFuture.cancel(false);
                this.expiredFuture = null;
            }

            final NativeAd self = this;
            // The delay is in whole seconds. For example, an expiry 90500 ms from now gives 90
            // seconds. A date already past gives a negative delay, which the scheduler treats as
            // run now.
            long delay = Math.round((this.expiredDate.getTime() - new Date().getTime()) / 1000);
            // The timer's thread ends once its callback has run or been cancelled: the executor is
            // shut down at once, and a cancelled callback leaves its queue.
            ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
            executor.setRemoveOnCancelPolicy(true);
            this.expiredFuture = executor.schedule(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the timer fires, so one set after
                            // scheduling still gets called. The callback is posted to the main
                            // thread.
                            if (onAdExpiredListener != null) {
                                Handler handler = new Handler(context.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onAdExpiredListener.onAdExpired(self);
                                    }
                                });
                            }
                        }
                    }, delay, TimeUnit.SECONDS);
            executor.shutdown();
        }
    }

    public void setOnAdExpiredListener(OnAdExpiredListener onAdExpiredListener) {
        this.onAdExpiredListener = onAdExpiredListener;
    }

    /**
     * NativeAdProvider sets itself here for each ad it delivers.
     */
    void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    public boolean isVideo() {
        return false;
    }

    /**
     * Starts the activity unless the intent is null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Allows you to set an event handler, implement it to get notifications for on ad click events
     */
    public interface OnAdClickListener {
        /**
         * On Ad Click callback implement this method
         */
        void onAdClick();
    }

    public interface OnAdExpiredListener {
        void onAdExpired(NativeAd nativeAd);
    }

    /**
     * Calls every asset getter, so each implementation must tolerate being called here.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString()).append("\n");
        builder.append("Title:                 ").append(getTitle()).append("\n");
        builder.append("DescriptionText:       ").append(getDescriptionText()).append("\n");
        builder.append("IconUrl:               ").append(getIconUrl()).append("\n");
        builder.append("IconWidth:             ").append(getIconWidth()).append("\n");
        builder.append("IconHeight:            ").append(getIconHeight()).append("\n");
        builder.append("ImageUrl:              ").append(getImageUrl()).append("\n");
        builder.append("ImageWidth:            ").append(getImageWidth()).append("\n");
        builder.append("ImageHeight:           ").append(getImageHeight()).append("\n");
        builder.append("CtaText:               ").append(getCtaText()).append("\n");
        builder.append("ClickUrl:              ").append(getClickUrl()).append("\n");
        builder.append("ImpressionTrackingUrl: ").append(getImpressionTrackingUrl()).append("\n");
        builder.append("StarRaiting:           ").append(getStarRaiting()).append("\n");
        builder.append("TimeStamp:             ").append(getTimeStamp()).append("\n");
        return builder.toString();
    }

}
