/*
 * Exposes one accessor each for the credentials, log and stat services.
 */
package com.solrivia.ads.mediation;

public interface DependenciesFactory {

    CredentialsService getCredentialsService();

    LogService getLogService();

    StatService getStatService();
}
