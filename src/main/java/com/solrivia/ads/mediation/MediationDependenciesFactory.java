/*
 * Builds the mediation services on first request and caches each one, so every later call to a
 * getter returns the same instance. The getters call each other to wire the graph: one HttpClient
 * and one MediationSdkConfigProvider back the mediation, log and stat web services.
 * CredentialsService wraps the mediation web service, LogService joins the log web and database
 * services, and StatService wraps the stat web service. Context, key and plugin are fixed at
 * construction and feed the config provider and the services built on the context.
 */
package com.solrivia.ads.mediation;

import android.content.Context;

import com.solrivia.ads.base.AdIdService;
import com.solrivia.ads.base.AndroidAdIdService;
import com.solrivia.ads.base.SdkPlugin;
import com.solrivia.http.HttpClient;
import com.solrivia.http.SimpleHttpClient;

public class MediationDependenciesFactory implements DependenciesFactory {

    private final Context context;
    private final String key;
    private final SdkPlugin sdkPlugin;

    /**
     * Each stays null until its getter first runs, then holds the instance that getter returns on
     * later calls.
     */
    private volatile HttpClient httpClient;
    private volatile AdIdService adIdService;
    private volatile MediationSdkConfigProvider sdkConfigProvider;
    private volatile MediationWebService mediationWebService;
    private volatile CredentialsService credentialsService;
    private volatile SdkLogDatabaseService sdkLogDatabaseService;
    private volatile SdkLogWebService sdkLogWebService;
    private volatile StatWebService statWebService;
    private volatile LogService logService;
    private volatile StatService statService;

    public MediationDependenciesFactory(final Context context, final String key, final SdkPlugin sdkPlugin) {
        this.context = context;
        this.key = key;
        this.sdkPlugin = sdkPlugin;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public SdkPlugin getSdkPlugin() {
        return sdkPlugin;
    }

    public AdIdService getAdIdService() {
        if (adIdService == null) {
            adIdService = new AndroidAdIdService(getContext());
        }
        return adIdService;
    }

    public HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new SimpleHttpClient();
        }
        return httpClient;
    }

    /**
     * The SDK key given to the constructor reaches the web services only through this provider.
     */
    public MediationSdkConfigProvider getSdkConfigProvider() {
        if (sdkConfigProvider == null) {
            sdkConfigProvider = new MediationSdkConfigProvider(getContext(), getKey(),
                    getSdkPlugin(), getAdIdService());
        }
        return sdkConfigProvider;
    }

    public MediationWebService getMediationWebService() {
        if (mediationWebService == null) {
            // Shares the cached HttpClient and config provider with the log and stat web services
            // built below.
            mediationWebService = new DefaultMediationWebService(getHttpClient(), getSdkConfigProvider());
        }
        return mediationWebService;
    }

    @Override
    public CredentialsService getCredentialsService() {
        if (credentialsService == null) {
            credentialsService = new CredentialsService(getContext(), getMediationWebService());
        }
        return credentialsService;
    }

    public SdkLogDatabaseService getSdkLogDatabaseService() {
        if (sdkLogDatabaseService == null) {
            sdkLogDatabaseService = new DefaultSdkLogDatabaseService(getContext());
        }
        return sdkLogDatabaseService;
    }

    public SdkLogWebService getSdkLogWebService() {
        if (sdkLogWebService == null) {
            sdkLogWebService = new DefaultSdkLogWebService(getHttpClient(), getSdkConfigProvider());
        }
        return sdkLogWebService;
    }

    public StatWebService getStatWebService() {
        if (statWebService == null) {
            statWebService = new DeviceStatWebService(getHttpClient(), getSdkConfigProvider());
        }
        return statWebService;
    }

    @Override
    public StatService getStatService() {
        if (statService == null) {
            statService = new DeviceStatService(getContext(), getStatWebService());
        }
        return statService;
    }

    @Override
    public LogService getLogService() {
        if (logService == null) {
            // There is one LogService per factory, so its isRetryInProgress flag covers every
            // caller that sends logs through this factory.
            logService = new LogService(getSdkLogWebService(), getSdkLogDatabaseService());
        }
        return logService;
    }

}
