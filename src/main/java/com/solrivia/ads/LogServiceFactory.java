/*
 * Lazily builds one shared LogService that pairs a web log sender with a local database log store.
 * The web part reuses the HttpClient and MediationSdkConfigProvider singletons, so logs go out
 * with the same client and SDK config as mediation requests.
 */
package com.solrivia.ads;

import android.content.Context;

import com.solrivia.ads.mediation.DefaultSdkLogDatabaseService;
import com.solrivia.ads.mediation.DefaultSdkLogWebService;
import com.solrivia.ads.mediation.LogService;
import com.solrivia.ads.mediation.MediationSdkConfigProvider;
import com.solrivia.http.HttpClient;

public class LogServiceFactory {

    private static LogServiceFactory instance;

    public static LogServiceFactory getInstance() {
        if (instance == null) {
            synchronized (LogServiceFactory.class) {
                if (instance == null) {
                    instance = new LogServiceFactory();
                }
            }
        }
        return instance;
    }

    private LogService logService = null;

    private LogServiceFactory() {
    }

    /**
     * Only the first caller's Context is used here, for the database service and possibly the
     * config provider; later calls return the cached LogService and ignore their context.
     */
    public LogService getLogService(Context context) {
        if (logService == null) {
            HttpClient httpClient = HttpClientFactory.getInstance().getHttpClient();
            MediationSdkConfigProvider mediationSdkConfigProvider =
                    MediationSdkConfigProviderFactory.getInstance().getMediationSdkConfigProvider(context);

            DefaultSdkLogWebService sdkLogWebService = new DefaultSdkLogWebService(httpClient, mediationSdkConfigProvider);
            DefaultSdkLogDatabaseService sdkLogDatabaseService = new DefaultSdkLogDatabaseService(context);
            logService = new LogService(sdkLogWebService, sdkLogDatabaseService);
        }
        return logService;
    }
}
