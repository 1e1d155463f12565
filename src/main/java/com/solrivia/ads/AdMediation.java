/*
 * Serves as the base for per-format mediation. Subclasses supply the format, pick its config out
 * of the credentials response, and build a format factory for each network. load fetches
 * credentials once, caches them, and copies country and IP into the shared ads context.
 * onCredentialsLoaded then sends networks of type IAB to bidding as price loaders and all other
 * networks to the waterfall as ad loaders. A new AdAuction over both sides reports a single
 * result. Each load that finds a format config generates a new session id.
 */
package com.solrivia.ads;

import android.app.Activity;

import com.solrivia.ads.mediation.AdFormat;
import com.solrivia.ads.mediation.AdFormatConfig;
import com.solrivia.ads.mediation.AdNetworkConfig;
import com.solrivia.ads.mediation.CredentialsResponse;
import com.solrivia.ads.mediation.CredentialsService;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.SdkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AdMediation {
    private final CredentialsService credentialsService;
    private final AdNetworkFactoryResolver adNetworkFactoryResolver;
    private final LogService logService;
    private CredentialsResponse credentialsResponse = null;
    /**
     * Stays empty until a format config is found, and is replaced on every such load.
     */
    private String sessionId = "";

    AdMediation(
            CredentialsService credentialsService,
            AdNetworkFactoryResolver adNetworkFactoryResolver,
            LogService logService
    ) {
        this.credentialsService = credentialsService;
        this.adNetworkFactoryResolver = adNetworkFactoryResolver;
        this.logService = logService;
    }

    public LogService getLogService() {
        return logService;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void load(
            Activity activity,
            String zone,
            SuccessListener successListener,
            ErrorListener errorListener
    ) {
        // Cached credentials are reused without a new fetch, so the country and IP in the ads
        // context are set only by the first successful fetch.
        if (credentialsResponse != null) {
            onCredentialsLoaded(activity, zone, credentialsResponse, successListener, errorListener);
            return;
        }

        // A weak reference lets the activity be collected while credentials load. If it is gone,
        // get returns null and the request ends with "Activity is null".
        WeakReference<Activity> activityRef = new WeakReference<>(activity);

        credentialsService.loadCedentials(
                new AdFormat[]{getAdFormat()},
                new CredentialsService.OnCredentialsLoadListener() {
                    @Override
                    public void onCredentialsLoaded(CredentialsResponse credentialsResponse) {
                        AdsContextHolder.getAdsContext().setCountryAlpha3(credentialsResponse.getCountryAlpha3());
                        AdsContextHolder.getAdsContext().setIp(credentialsResponse.getIp());

                        // The cache is set before the loaders are built, so later loads skip the
                        // fetch even if this one fails further on.
                        AdMediation.this.credentialsResponse = credentialsResponse;
                        AdMediation.this.onCredentialsLoaded(
                                activityRef.get(),
                                zone,
                                credentialsResponse,
                                successListener,
                                errorListener
                        );
                    }

                    @Override
                    public void onCredentialsLoadFailed(String message) {
                        // Failures are not cached, so the next load fetches credentials again.
                        AdMediation.this.onCredentialsLoadFailed(message, errorListener);
                    }
                }
        );
    }

    public void onCredentialsLoaded(
            Activity activity,
            String zone,
            CredentialsResponse credentialsResponse,
            SuccessListener successListener,
            ErrorListener errorListener
    ) {
        if (activity == null) {
            emitError(errorListener, "Activity is null");
            return;
        }

        AdFormatConfig adFormatConfig = useAdFormatConfig(credentialsResponse);

        if (adFormatConfig == null) {
            emitError(errorListener, "There is no ad format config for requested ad format");
            return;
        }

        sessionId = LogServiceExt.generateSessionId(adFormatConfig);

        List<AdNetworkPriceLoader> adNetworkPriceLoaders = new ArrayList<>();
        List<AdNetworkAdLoader> adNetworkAdLoaders = new ArrayList<>();
        List<AdNetworkConfig> adNetworkConfigs = adFormatConfig.getAdNetworksConfigs();

        // An empty network list is logged as an empty-queue error before the listener is told.
        if (adNetworkConfigs.size() == 0) {
            logService.send(
                    new SdkLog.Builder()
                            .sessionId(getSessionId())
                            .format(getAdFormat().getName())
                            .providerId(1)
                            .zone(zone)
                            .errorCode(LogService.ERROR_PROVIDER_EMPTY_QUEUE)
                            .build()
            );
            emitError(errorListener, "There is no ad networks for ad format");
            return;
        }

        for (int i = 0; i < adNetworkConfigs.size(); i++) {
            AdNetworkConfig adNetworkConfig = adNetworkConfigs.get(i);
            // Networks without a factory are skipped while i still advances, so the index passed
            // on is the position in the config list, not in either loader list.
            AdNetworkFactory adNetworkFactory = adNetworkFactoryResolver.resolve(adNetworkConfig.getId());

            if (adNetworkFactory == null) {
                continue;
            }

            if (adNetworkFactory.getAdNetworkTypeById(adNetworkConfig.getId()) == AdNetworkType.IAB) {
                adNetworkPriceLoaders.add(
                        useAdNetworkFormatFactory(adNetworkFactory, adNetworkConfig, i)
                                .getAdNetworkPriceLoader(activity)
                );
            } else {
                adNetworkAdLoaders.add(
                        useAdNetworkFormatFactory(adNetworkFactory, adNetworkConfig, i)
                                .getAdNetworkAdLoader(activity)
                );
            }
        }

        // If every network goes to one side, the other side gets an empty list. AdBidding then
        // reports an error at once, and the auction relies on the waterfall's result.
        AdBidding adBidding = new AdBidding(adNetworkPriceLoaders);
        AdWaterfall adWaterfall = new AdWaterfall(adNetworkAdLoaders);
        AdAuction adAuction = new AdAuction(adBidding, adWaterfall);

        adAuction.load(
                zone,
                adNetworkDisplayable -> emitSuccess(successListener, adNetworkDisplayable),
                message -> emitError(errorListener, message)
        );
    }

    public void onCredentialsLoadFailed(String message, ErrorListener errorListener) {
        emitError(errorListener, message);
    }

    protected abstract AdFormat getAdFormat();

    protected abstract AdFormatConfig useAdFormatConfig(
            CredentialsResponse credentialsResponse
    );

    protected abstract AdNetworkFormatFactory useAdNetworkFormatFactory(
            AdNetworkFactory adNetworkFactory,
            AdNetworkConfig adNetworkConfig,
            int adNetworkConfigIndex
    );

    /**
     * A null listener is ignored here, and the same holds for emitError.
     */
    protected void emitSuccess(SuccessListener successListener, AdNetworkDisplayable adNetworkDisplayable) {
        if (successListener != null) {
            successListener.onSuccess(adNetworkDisplayable);
        }
    }

    protected void emitError(ErrorListener errorListener, String message) {
        if (errorListener != null) {
            errorListener.onError(message);
        }
    }

    interface SuccessListener {
        void onSuccess(AdNetworkDisplayable adNetworkDisplayable);
    }

    interface ErrorListener {
        void onError(String message);
    }
}
