/*
 * Hosts one mediated banner inside a FrameLayout and keeps it refreshed. A BannerMediation is
 * built lazily once SDK initialization succeeds, and load asks it for a network ad for the zone.
 * On success the ad is logged and replaces the previous one. Its view is then placed into this
 * layout, which also arms a timer that calls load again after refreshInterval seconds. show and
 * setPosition place this view in an Activity's content area, while pause, resume and destroy stop
 * or rearm the timer and pass through to the current network ad. In test mode a TestAdView stands
 * in for network ads.
 */
package com.solrivia.ads;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.SdkLog;
import com.solrivia.ads.mediation.SessionLoggerService;
import com.solrivia.ads.mediation.adbanner.AdSize;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BannerView extends FrameLayout {
    private BannerMediation bannerMediation = null;
    /**
     * load reads this and refuses to request ads unless it still yields an Activity.
     */
    private final WeakReference<Context> contextRef;
    private final LogService logService;
    private final SessionLoggerService sessionLoggerService;
    private TestAdView testAdView = null;
    /**
     * Built here but only run by onBannerMediation after initialization succeeds. It captures the
     * constructor's size, and later setSize calls reach the mediation through setBannerSize.
     */
    private final BaseAd.AdMediationCreator<BannerMediation> bannerMediationCreator;
    private BannerSize bannerSize = BannerSize.BANNER_320x50;
    private AdNetworkDisplayable adNetworkDisplayable = null;
    /**
     * Seconds between refreshes; 0, the default, means no automatic refresh.
     */
    private int refreshInterval = 0;
    private ScheduledExecutorService refreshExecutor = null;
    private ScheduledFuture<?> refreshFuture = null;
    private DisplayListener displayListener = null;
    /**
     * Set by destroy and never cleared; it blocks new refresh timers and listener callbacks from
     * later load results.
     */
    private boolean isDestroyed = false;
    /**
     * Used as the zone whenever load gets no params, or params without a zone.
     */
    private final String placementId = PlacementIdGenerator.generate("banner");

    public BannerView(Context context) {
        this(context, BannerSize.BANNER_320x50);
    }

    public BannerView(Context context, BannerSize bannerSize) {
        super(context);
        contextRef = new WeakReference<>(context);
        this.bannerSize = bannerSize;
        logService = LogServiceFactory.getInstance().getLogService(context);
        sessionLoggerService = new SessionLoggerService(logService);
        bannerMediationCreator = () -> {
            return new BannerMediation(
                    CredentialsServiceFactory.getInstance().getCredentialsService(context),
                    DefaultAdNetworkFactoryResolver.getInstance(),
                    logService,
                    bannerSize);
        };
        // Test mode is read here once; load shows the test view only if test mode is still on and
        // this view was created.
        if (AdsContextHolder.getAdsContext().isTestMode()) {
            testAdView = new TestAdView(context);
            testAdView.setTitle("Test Banner");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the refresh timer. Nothing here rearms it on reattach; only resume,
        // setRefreshInterval or the next shown ad do that.
        cancelRefresh();
        super.onDetachedFromWindow();
    }

    private void onBannerMediation(BaseAd.OnAdMediation<BannerMediation> onAdMediation) {
        // Reuses the mediation once it is built. Before that, the request waits for
        // initialization, and if initialization fails the callback is never run.
        if (bannerMediation != null) {
            onAdMediation.onAdMediation(bannerMediation);
            return;
        }
        InitializationListener initializationListener = new InitializationListener() {
            @Override
            public void onInitializationSuccess() {
                bannerMediation = bannerMediationCreator.createAdMediation();
                onAdMediation.onAdMediation(bannerMediation);
            }

            @Override
            public void onInitializationError(String e) {
            }
        };
        SolriviaConnect.addInitializationListener(initializationListener);
    }

    private AdSize getAdSize(BannerSize size) {
        // BANNER_300x250 maps to its own AdSize, while BANNER_320x50 and any other size map to
        // AdSize.BANNER_320x50.
        switch (size) {
            case BANNER_300x250:
                return AdSize.BANNER_300x250;
            case BANNER_320x50:
            default:
                return AdSize.BANNER_320x50;
        }
    }

    /**
     * The flag is set at once so in-flight load callbacks stop reaching the load listener and arm
     * no refresh. The refresh timer and the network ad are released on the UI thread.
     */
    public void destroy() {
        isDestroyed = true;
        UIThread.runOnUiThread(() -> {
            cancelRefresh();
            if (adNetworkDisplayable != null) {
                adNetworkDisplayable.destroy();
            }
        });
    }

    public void pause() {
        UIThread.runOnUiThread(() -> {
            // The timer is cancelled while paused so that no load fires in the background; resume
            // arms a fresh full interval.
            cancelRefresh();
            sessionLoggerService.pauseSession();
            if (adNetworkDisplayable != null) {
                adNetworkDisplayable.pause();
            }
        });
    }

    public void resume() {
        UIThread.runOnUiThread(() -> {
            // Starts a new full interval rather than the time left from before the pause; it does
            // nothing when refresh is off or the view is destroyed.
            scheduleRefreshIfNeeded();
            sessionLoggerService.resumeSession();
            if (adNetworkDisplayable != null) {
                adNetworkDisplayable.resume();
            }
        });
    }

    public void setRefreshInterval(int refreshInterval) {
        UIThread.runOnUiThread(() -> {
            // 0 turns refreshing off; other values are clamped to 25..120 seconds
            if (refreshInterval == 0) {
                this.refreshInterval = refreshInterval;
                cancelRefresh();
            } else if (refreshInterval >= 25 && refreshInterval <= 120) {
                this.refreshInterval = refreshInterval;
            } else if (refreshInterval < 25) {
                this.refreshInterval = 25;
            } else {
                this.refreshInterval = 120;
            }

            // A pending timer keeps its old delay, so a new interval takes effect at the next
            // scheduling. After a 0, cancelRefresh has already cleared the timer and
            // scheduleRefreshIfNeeded returns at once.
            if (!isRefreshScheduled()) {
                scheduleRefreshIfNeeded();
            }
        });
    }

    public void show(Activity activity, int gravity, DisplayListener displayListener) {
        UIThread.runOnUiThread(() -> {
            this.displayListener = displayListener;
            // Sizes are in dp and are converted to pixels by screen density, then truncated;
            // 320x50 at density 2.0 gives 640x100 pixels.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerSize.width,
                    getContext().getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerSize.height,
                    getContext().getResources().getDisplayMetrics());
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            // addView throws if this view already has a parent, so a second show needs the view
            // detached first.
            viewGroup.addView(BannerView.this, new FrameLayout.LayoutParams(width, height, gravity));
        });
    }

    public void show(Activity activity, float x, float y, DisplayListener displayListener) {
        UIThread.runOnUiThread(() -> {
            this.displayListener = displayListener;
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerSize.width,
                    getContext().getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerSize.height,
                    getContext().getResources().getDisplayMetrics());
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            // No gravity is set here, so the view starts at the top-left until setX and setY move
            // it to x and y in pixels.
            viewGroup.addView(BannerView.this, new FrameLayout.LayoutParams(width, height));
            BannerView.this.setX(x);
            BannerView.this.setY(y);
        });
    }

    public void setPosition(int gravity) {
        UIThread.runOnUiThread(() -> {
            // Clears an earlier absolute position so that only the gravity decides placement.
            BannerView.this.setX(0);
            BannerView.this.setY(0);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = gravity;
            }
        });
    }

    public void setPosition(float x, float y) {
        UIThread.runOnUiThread(() -> {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Gravity is forced to top-left so that x and y count from the parent's top-left
            // corner.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.LEFT;
            }
            BannerView.this.setX(x);
            BannerView.this.setY(y);
        });
    }

    public void remove() {
        UIThread.runOnUiThread(() -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                // Removal from the parent is posted to run later on this view's message queue,
                // while destroy is called at once. isDestroyed stays set, so the view does not
                // refresh again.
                post(() -> parent.removeView(BannerView.this));
            }
            BannerView.this.destroy();
        });
    }

    public void setSize(BannerSize bannerSize) {
        UIThread.runOnUiThread(() -> {
            this.bannerSize = bannerSize;
            // The mediation gets the new size for ads loaded afterwards. The banner on screen
            // keeps its size until the next load, and show uses the field for layout.
            onBannerMediation(bannerMediation -> bannerMediation.setBannerSize(bannerSize));
        });
    }

    private boolean isRefreshScheduled() {
        return refreshFuture != null;
    }

    /**
     * cancel(false) lets a load the timer has already started finish. shutdownNow ends the
     * executor thread, and scheduleRefreshIfNeeded makes a new one when it is needed.
     */
    private void cancelRefresh() {
        if (refreshFuture != null) {
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
            refreshExecutor = null;
        }
    }

    /**
     * Keeps at most one pending refresh by cancelling the current one first.
     */
    private void scheduleRefreshIfNeeded() {
        if (refreshInterval == 0 || isDestroyed) {
            return;
        }
        if (refreshFuture != null) {
            refreshFuture.cancel(false);
            refreshFuture = null;
        }
        if (refreshExecutor == null) {
            refreshExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        // The task runs on the executor thread. It clears refreshFuture so the refresh counts as
        // not scheduled, then calls load with no listener, so refresh results reach only the
        // display listener and the logs. The next timer is armed once the new ad's view is shown.
        refreshFuture = refreshExecutor.schedule(() -> {
            refreshFuture = null;
            load(null);
        }, refreshInterval, TimeUnit.SECONDS);
    }

    public void load(LoadListener loadListener) {
        load(null, loadListener);
    }

    public void load(LoadParams params, final LoadListener loadListener) {
        UIThread.runOnUiThread(() -> {
            // The test view replaces all children and takes both listeners; no mediation request
            // is made.
            if (AdsContextHolder.getAdsContext().isTestMode() && testAdView != null) {
                BannerView.this.removeAllViews();
                testAdView.setLoadListener(loadListener);
                testAdView.setDisplayListener(displayListener);
                BannerView.this.addView(testAdView, new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return;
            }
            Context context = contextRef.get();
            if (!(context instanceof Activity)) {
                // Errors are not reported once the view has been destroyed.
                if (!isDestroyed && loadListener != null) {
                    loadListener.onLoadError("context is not an Activity");
                }
                return;
            }
            onBannerMediation(bannerMediation -> {
                // A zone from params wins; otherwise placementId is used.
                String zone = params != null ? params.getZone() : null;
                bannerMediation.load(
                        (Activity) context,
                        zone == null ? placementId : zone,
                        adNetworkDisplayable -> {
                            // Two success log entries are sent: a normal one, and one with the
                            // banner pseudo-error code under the session id suffixed with _X.
                            logService.send(new SdkLog.Builder().isOK(true)
                                    .waterfallIndex(adNetworkDisplayable.getAdNetworkConfigIndex())
                                    .providerId(adNetworkDisplayable.getAdNetworkConfig().getId())
                                    .sessionId(bannerMediation.getSessionId()).format("banner").build());
                            logService.send(new SdkLog.Builder().isOK(true)
                                    .waterfallIndex(adNetworkDisplayable.getAdNetworkConfigIndex())
                                    .providerId(adNetworkDisplayable.getAdNetworkConfig().getId())
                                    .errorCode(LogService.PSEUDOERROR_BANNER_LOAD)
                                    .sessionId(bannerMediation.getSessionId() + "_X")
                                    .format("banner")
                                    .build());
                            // Kept so that pause, resume and destroy reach the current network ad;
                            // the one it replaces is destroyed.
                            if (this.adNetworkDisplayable != null) {
                                this.adNetworkDisplayable.destroy();
                            }
                            this.adNetworkDisplayable = adNetworkDisplayable;
                            // The view callback swaps this layout's children for the ad view, at
                            // full width and wrapped height, then arms the refresh timer. The
                            // failure callback logs and then tells the display listener. That
                            // listener is read at failure time, so a later setDisplayListener
                            // applies.
                            adNetworkDisplayable.show((View view) -> {
                                this.removeAllViews();
                                this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                this.scheduleRefreshIfNeeded();
                            }, (message) -> {
                                logService.send(new SdkLog.Builder().waterfallIndex(adNetworkDisplayable.getAdNetworkConfigIndex())
                                        .providerId(adNetworkDisplayable.getAdNetworkConfig().getId()).errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN).format("banner")
                                        .sessionId(bannerMediation.getSessionId()).build());
                                if (displayListener != null) {
                                    displayListener.onFailed("Failed to show banner");
                                }
                            }, displayListener);
                            // Load success is reported right after show is requested, not after
                            // the view arrives, and not at all once the view is destroyed.
                            if (!isDestroyed) {
                                if (loadListener != null) {
                                    loadListener.onLoadSuccess(adNetworkDisplayable.getAdNetworkConfig().getName());
                                }
                            }
                        },
                        (message) -> {
                            // Logs the all-providers-failed waterfall index with provider id 1,
                            // then reports the message, or "Error on load ad" when the message is
                            // null.
                            logService.send(new SdkLog.Builder().format("banner")
                                    .sessionId(bannerMediation.getSessionId())
                                    .waterfallIndex(LogService.WF_INDEX_ALL_PROVIDERS_FAILED_AFTER_RETRY)
                                    .providerId(1)
                                    .errorCode(LogService.ERROR_PROVIDER_NOT_SHOWN)
                                    .build());
                            if (!isDestroyed) {
                                if (loadListener != null) {
                                    loadListener.onLoadError(message == null ? "Error on load ad" : message);
                                }
                            }
                        });
            });
        });
    }

    public void setDisplayListener(DisplayListener displayListener) {
        // The listener is read when later loads show their ads and when a show failure is
        // reported.
        UIThread.runOnUiThread(() -> {
            this.displayListener = displayListener;
        });
    }
}
