/*
 * Lazily builds and caches one process-wide CredentialsService, wiring it to a
 * DefaultMediationWebService that shares the HttpClient and MediationSdkConfigProvider singletons
 * from the other factories. The factory itself is created on the first getInstance call under a
 * class lock, and the null check inside the lock gives two racing threads the same object.
 */
package com.solrivia.ads;

import android.content.Context;

import com.solrivia.ads.mediation.CredentialsService;
import com.solrivia.ads.mediation.DefaultMediationWebService;
import com.solrivia.ads.mediation.MediationSdkConfigProvider;
import com.solrivia.http.HttpClient;

public class CredentialsServiceFactory {

    private static CredentialsServiceFactory instance;

    public static CredentialsServiceFactory getInstance() {
        if (instance == null) {
            synchronized (CredentialsServiceFactory.class) {
                if (instance == null) {
                    instance = new CredentialsServiceFactory();
                }
            }
        }
        return instance;
    }

    private CredentialsService credentialsService = null;

    private CredentialsServiceFactory() {
    }

    /**
     * Only the Context from the first call builds the service; later calls return that cached
     * service and ignore their context argument.
     */
    public CredentialsService getCredentialsService(Context context) {
        if (credentialsService == null) {
            HttpClient httpClient = HttpClientFactory.getInstance().getHttpClient();
            MediationSdkConfigProvider mediationSdkConfigProvider = MediationSdkConfigProviderFactory.getInstance().getMediationSdkConfigProvider(context);
            DefaultMediationWebService mediationWebService = new DefaultMediationWebService(httpClient, mediationSdkConfigProvider);
            credentialsService = new CredentialsService(context, mediationWebService);
        }
        return credentialsService;
    }
}
