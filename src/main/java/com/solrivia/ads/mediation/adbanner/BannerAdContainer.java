/*
 * A vertical LinearLayout that shows one banner view at a time, supplied through a
 * BannerAdsManager that it also feeds with its zone, size, listener and layout dimensions.
 * Attaching to a window or calling start() attaches the manager once. Detaching detaches the
 * manager, cancels the refresh timer and shuts down the worker. With a nonzero refresh interval, a
 * single-thread scheduled executor loads the next ad every interval and reschedules itself. That
 * chain is gated by the pause flag, which pause() and resume() toggle together with the providers'
 * SDKs. View changes are routed through the manager's runOnMainThread.
 */
package com.solrivia.ads.mediation.adbanner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrivia.ads.mediation.common.ProviderUpdateAction;
import com.solrivia.ads.mediation.logger.AdsATALog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class BannerAdContainer extends LinearLayout
        implements BannerAdsManager.OnAdViewListener,
        BannerAdsManager.BannerContainerInfoProvider {

    /**
     * Built in each constructor with this container as both the ad-view listener and the
     * container-info provider, so banners come back through onAdView and size queries come back to
     * the getters below.
     */
    private final BannerAdsManager  manager;
    /**
     * Guards attach() so manager.attach() runs once until onDetachedFromWindow clears it.
     */
    private boolean                 isStarted     = false;
    /**
     * Set by pause() and detachBanner(), cleared only by resume(); while true, a scheduled reload
     * cancels instead of loading.
     */
    private boolean                 isPause       = false;

    /**
     * Read from the worker thread by the scheduled reload task.
     */
    private boolean isEnableAutoRefreshAd()
    {
        return   isAutoRefreshAd;
    }

    /**
     * True exactly when refreshInterval is above 0, since setRefreshInterval is the only caller of
     * setEnableAutoRefreshAd.
     */
    private boolean isAutoRefreshAd = false;
    /**
     * Seconds between reloads, either 0 or within 25..120.
     */
    private int     refreshInterval = 0;
    private ScheduledFuture future;
    /**
     * Created eagerly; detachBanner shuts it down and nulls it, and refreshAd creates a fresh one
     * on demand.
     */
    private ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    public BannerAdContainer(Context context) {
        super(context);
        manager = new BannerAdsManager(context, this, this);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        this.setOrientation(VERTICAL);
    }

    public BannerAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        manager = new BannerAdsManager(context, this, this);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        this.setOrientation(VERTICAL);
        {
            // getAttributeValue with a null namespace reads an unprefixed attribute and yields
            // null when absent, and that null is forwarded to the manager as is.
            String zone = attrs.getAttributeValue(null, "zone");
            setZone(zone);
        }
        {
            String size = attrs.getAttributeValue(null, "adSize");
            // A missing or unrecognised adSize leaves the manager's size untouched.
            if (size != null) {
                switch (size) {
                    case "BANNER_320x50":
                        setSize(AdSize.BANNER_320x50);
                        break;
                    case "BANNER_728x90":
                        setSize(AdSize.BANNER_728x90);
                        break;
                    case "BANNER_300x250":
                        setSize(AdSize.BANNER_300x250);
                        break;
                    case "BANNER_300x50":
                        setSize(AdSize.BANNER_300x50);
                        break;
                }
            }
        }
    }

    public final void setZone(String zone)      { manager.setZone(zone);        }
    public final void setSize(AdSize size)      { manager.setSize(size);        }
    public final void setBannerListener(BannerListener listener) { manager.setBannerListener(listener);}

    /**
     * Null params make the two-argument overload fall back to the default layout params.
     */
    public void addView(View view) {
        addView(view, null);
    }
    public void addView(final View child,
                        final ViewGroup.LayoutParams params) {
        manager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if( child == null) {
                    AdsATALog.i("#WARNING: BannerAdContainer.addView() Banner view empty!");
                    return;
                }

                // Android rejects a child that still has a parent, so the view is first taken out
                // of any previous container.
                if(child.getParent() != null)
                    ((ViewGroup) child.getParent()).removeView(child);

                // A child's tag is set to its hashCode when first added, so re-adding the banner
                // already shown only invalidates. For example, a view with hashCode 42 and no tag
                // is added and tagged 42; a second call with it finds tag 42 and skips the swap.
                if( ! containView(child.getTag())) {
                    // Clearing first keeps at most one banner in the container.
                    BannerAdContainer.super.removeAllViews();
                    child.setTag(child.hashCode());
                    if (params != null)
                        BannerAdContainer.super.addView(child, params);
                    else
                        BannerAdContainer.super.addView(child);
                }

                BannerAdContainer.super.invalidate();
            }
        });
    }

    /**
     * Returns false for a null tag, so untagged views are always treated as new.
     */
    private boolean containView(Object o)
    {
        if( o == null)
            return false;

        int num = getChildCount();
        for( int i = 0; i < num; i++ )
        {
            Object tag = getChildAt(i).getTag();
            if( tag != null && tag.equals(o))
                return true;
        }
        return false;
    }

    public void removeAllViews() {
        manager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BannerAdContainer.super.removeAllViews();
            }
        });
    }

    /**
     * This runs once per attachment: both onAttachedToWindow and start() call it, and
     * onDetachedFromWindow clears isStarted.
     */
    private void attach() {
        if (isStarted) {
            return;
        }

        isStarted = true;
        // The manager is attached before any refresh is scheduled, so the first reload goes to an
        // attached manager.
        manager.attach();
        if (isAutoRefreshAd)
            refreshAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        // isStarted is cleared so a later reattachment runs attach() fully again.
        manager.detach();
        isStarted = false;
        detachBanner();
        super.onDetachedFromWindow();
    }


    /**
     * Runs attach() on the main thread; repeated calls while started do nothing.
     */
    public void start()
    {
        manager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                attach();
            }
        });
    }

    public void loadNextAd() {
        manager.loadNextAd();
    }

    /**
     * Enables banner refresh after interval and disables the providers' own SDK refresh
     * @param isEnable - enable auto refresh
     */
    private void setEnableAutoRefreshAd(final boolean isEnable)
    {
        this.isAutoRefreshAd = isEnable;
        // Container refresh and the providers' own SDK refresh are switched in opposite
        // directions, so only one of them is on at a time.
        manager.setAutoRefreshProvidersSDK(!isEnable);

        if (isAutoRefreshAd)
            refreshAd();
    }

    /**
     * Set the refresh interval for this view, clamped to 25..120 seconds.
     * To turn off auto refresh set value to 0
     * @param seconds for setting refresh time interval
     */
    public void setRefreshInterval(final int seconds)
    {
        // Examples: 0 turns refresh off, 60 stays 60, 10 or any negative becomes 25, and 200
        // becomes 120. Out-of-range values log the requested number, not the stored one.
        if (seconds == 0)
        {
            this.refreshInterval = seconds;
        }
        else if (seconds >= 25 && seconds <= 120)
        {
            this.refreshInterval = seconds;
        }
        else
        {
            this.refreshInterval = seconds < 25 ? 25 : 120;
            AdsATALog.i(String.format("#WARNING: Please set refreshInterval between 25 and 120 sec. Current value is set to %d sec.", seconds));
        }

        // Any nonzero input enables refresh, because the stored value is then at least 25.
        setEnableAutoRefreshAd(this.refreshInterval > 0);
    }

    public int getRefreshInterval()
    {
        return  this.refreshInterval;
    }


    /**
     * Schedules the next ad reload after the refresh interval
     */
    private synchronized void refreshAd()
    {
        // Nothing is scheduled while paused or detached, also by a reload that was running when
        // detachBanner shut the worker down; resume() starts a new chain.
        if (isPause) return;

        // Keeps a single pending reload. cancel(false) does not interrupt a running task, and this
        // matters because refreshAd is also called from inside the running task.
        if(future != null) {
            future.cancel(false);
        }

        if(worker == null)
        {
            worker = Executors.newSingleThreadScheduledExecutor();
        }

        // Runs on the worker thread after refreshInterval seconds. On success it loads the next
        // ad, logs, and calls refreshAd again, which forms a self-renewing chain.
        future = worker.schedule(new Runnable()
        {
            public void run()
            {
                if (isEnableAutoRefreshAd() && !isPause) {
                    loadNextAd();
                    AdsATALog.i(String.format("#BANNER AD CONTAINER " +
                            "=refreshInterval=(%d sec.) " +
                            "RELOAD %d", refreshInterval, Thread.currentThread().getId()));
                    refreshAd();
                }
                else{
                    // Refresh turned off or paused, so the chain ends without rescheduling.
                    future.cancel(false);
                }
            }
        }, refreshInterval, TimeUnit.SECONDS);
    }

    /**
     * Detach timer, executor, banner
     */
    private synchronized void detachBanner()
    {
        try {
            this.isPause = true;
            if(future != null)
            {
                // cancel(true) may interrupt a reload that is already running.
                future.cancel(true);
                future = null;
            }

            if(worker != null) {
                // After shutdown the executor accepts no new tasks, which is why refreshAd checks
                // for null and rebuilds.
                worker.shutdown();
                worker = null;
            }

            AdsATALog.i("#BANNER AD CONTAINER detached!");
        } catch(Exception e) {
            AdsATALog.i("#BANNER AD CONTAINER detached error: " + e.getMessage());
        }
    }

    /**
     * Pauses auto refresh and the providers' SDKs
     */
    public void pause() {
        // A reload already scheduled still fires, but it sees the flag and stops the chain.
        this.isPause = true;
        manager.updateProvidersSDK(ProviderUpdateAction.PAUSE, (Activity)getContext());
    }


    /**
     * Resumes the providers' SDKs and auto refresh
     */
    public void resume() {
        manager.updateProvidersSDK(ProviderUpdateAction.RESUME, (Activity)getContext());
        // The flag must be cleared before refreshAd, which returns at once while paused.
        this.isPause = false;
        refreshAd();
    }

    public void destroy() {
        manager.updateProvidersSDK(ProviderUpdateAction.DESTROY, (Activity)getContext());
    }

    @Override
    public void onAdView(View adView,
                         ViewGroup.LayoutParams layoutParams) {
        // Called by the manager when a provider supplies a banner; the view is swapped through the
        // main-thread helpers above.
        removeAllViews();
        addView(adView, layoutParams);
        invalidate();
    }

    @Override
    public int getBannerContainerWidthDp() {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if(lp == null) {
            return 320;
        } else {
            float density = getContext().getResources().getDisplayMetrics().density;
            return (int) (lp.width / density);
        }
    }

    @Override
    public int getBannerContainerHeightDp() {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if(lp == null) {
            return 50;
        } else {
            float density = getContext().getResources().getDisplayMetrics().density;
            return (int) (lp.height / density);
        }
    }

    @Override
    public int getBannerContainerWidthPx() {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if(lp == null) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            return lp.width;
        }
    }

    @Override
    public int getBannerContainerHeightPx() {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if(lp == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return lp.height;
        }
    }
}
